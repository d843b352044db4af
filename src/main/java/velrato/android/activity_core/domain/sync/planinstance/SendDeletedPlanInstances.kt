/*
 * Loops over the plan instances marked deleted. Each gets a server delete when it has a positive
 * server id, then its activities are marked and the row is deleted, and what delete reports is
 * counted.
 */
package velrato.android.activity_core.domain.sync.planinstance

import velrato.android.activity_core.domain.api.planinstance.requester.PlanInstanceRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Tells the server of the plan instances deleted here, then removes them; their activities that are
 * not done are marked deleted for the activity sync. A plan instance never sent is removed at once;
 * one whose delete fails stays marked for the next sync.
 */
class SendDeletedPlanInstances @Inject constructor() {

    @Inject
    lateinit var planInstanceRepository: PlanInstanceRepository

    @Inject
    lateinit var planInstanceRequester: PlanInstanceRequester

    @Inject
    lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /** Gives the count removed. */
    suspend fun send(): Int {
        var removed = 0
        planInstanceRepository.getDeleted().forEach { planInstance ->
            try {
                // Null counts as 0, so only positive ids reach the server; e.g. remoteId 0 is
                // deleted locally only.
                if ((planInstance.remoteId ?: 0) > 0) {
                    planInstanceRequester.delete(planInstance)
                }
                // Runs before the delete and uses localId, which must be set. If marking throws,
                // the instance is not deleted and comes back in the next sync.
                activityDataMapper.markPlanInstanceActivitiesDeleted(planInstance.localId!!)
                removed += planInstanceDataMapper.delete(planInstance)
            } catch (e: Exception) {
                // Logged so the remaining instances are still processed.
                Logger.logException(e)
            }
        }
        return removed
    }
}
