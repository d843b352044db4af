/*
 * Sends the plans changed after upload through sendPlanDefinitions, the loop it shares with
 * SendUnSyncedPlanDefinitions. The two differ only in the repository query that feeds the loop.
 */
package velrato.android.activity_core.domain.sync.plandefinition.send

import velrato.android.activity_core.domain.api.plandefinition.requester.PlanDefinitionRequester
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.logging.Logger
import javax.inject.Inject

/** Sends the plans changed here after the server got them, each with its activities. */
class SendUpdatedPlanDefinitions @Inject constructor() {

    @Inject
    lateinit var planDefinitionRepository: PlanDefinitionRepository

    @Inject
    lateinit var planDefinitionRequester: PlanDefinitionRequester

    @Inject
    lateinit var planDefinitionDataMapper: PlanDefinitionDataMapper

    /** Gives the count sent. */
    suspend fun send(): Int =
        sendPlanDefinitions(planDefinitionRepository.getUpdated(), planDefinitionRepository, planDefinitionRequester, planDefinitionDataMapper)
}

/**
 * Sends each plan with its activities and stores the server's id of it; one the server takes is no
 * longer dirty, one that fails stays dirty for the next sync. Gives the count sent.
 */
internal suspend fun sendPlanDefinitions(
    planDefinitions: List<PlanDefinition>,
    repository: PlanDefinitionRepository,
    requester: PlanDefinitionRequester,
    dataMapper: PlanDefinitionDataMapper,
): Int {
    var sent = 0
    planDefinitions.forEach { planDefinition ->
        try {
            // The activities are read by local id; a plan without one throws here and is skipped
            // like any failed send.
            val activities = repository.activityRepository.getPlanActivities(planDefinition.localId!!)
            // The id is stored only after send returns, so a throwing request leaves the plan as
            // it was.
            dataMapper.setRemoteId(planDefinition, requester.send(planDefinition, activities))
            // Counts only plans for which both steps finished; e.g. 4 plans with one failing give
            // 3.
            sent++
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
    return sent
}
