/*
 * Sends the unsynced plan instances that already know their plan's server id, one request each.
 * The returned id is written onto the instance and onto its activities.
 */
package velrato.android.activity_core.domain.sync.planinstance

import velrato.android.activity_core.domain.api.planinstance.requester.PlanInstanceRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Sends the plan instances made here that the server doesn't know yet; each one the server takes
 * gets its id, on its activities too. One whose plan has no server id yet, or that fails, stays
 * dirty for the next sync.
 */
class SendUnsyncedPlanInstances @Inject constructor() {

    @Inject
    lateinit var planInstanceRepository: PlanInstanceRepository

    @Inject
    lateinit var planInstanceRequester: PlanInstanceRequester

    @Inject
    lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /** Gives the count sent. */
    suspend fun send(): Int {
        var sent = 0
        // Instances with a null remotePlanDefinitionId are neither tried nor counted; e.g. 5
        // unsynced instances with 2 lacking it give at most 3.
        planInstanceRepository.getUnsynced().filter { it.remotePlanDefinitionId != null }.forEach { planInstance ->
            try {
                val remoteId = planInstanceRequester.send(planInstance)
                planInstanceDataMapper.setRemoteId(planInstance, remoteId)
                // Runs after the instance row gets its id; the instance counts only when both
                // writes have finished.
                activityDataMapper.setPlanInstanceRemoteId(planInstance.localId!!, remoteId)
                sent++
            } catch (e: Exception) {
                // Logged so the remaining instances are still sent.
                Logger.logException(e)
            }
        }
        return sent
    }
}
