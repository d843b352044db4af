/*
 * Sends each changed plan instance again and stores the id the server answers with, counting the
 * instances for which both steps succeed.
 */
package velrato.android.activity_core.domain.sync.planinstance

import velrato.android.activity_core.domain.api.planinstance.requester.PlanInstanceRequester
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository
import velrato.android.logging.Logger
import javax.inject.Inject

/** Sends the plan instances changed here after the server got them; one that fails stays dirty. */
class SendUpdatedPlanInstances @Inject constructor() {

    @Inject
    lateinit var planInstanceRepository: PlanInstanceRepository

    @Inject
    lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    @Inject
    lateinit var planInstanceRequester: PlanInstanceRequester

    /** Gives the count sent. */
    suspend fun send(): Int {
        var sent = 0
        // There is no filter on remotePlanDefinitionId here, unlike for new instances; every
        // updated instance is tried.
        planInstanceRepository.getUpdated().forEach { planInstance ->
            try {
                // setRemoteId runs only after send returns, so a failed request leaves the
                // instance untouched; e.g. 3 updated with 1 failing give 2.
                planInstanceDataMapper.setRemoteId(planInstance, planInstanceRequester.send(planInstance))
                sent++
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        return sent
    }
}
