/*
 * Hands the repository's unsynced plans to the shared sendPlanDefinitions, which sends each plan
 * with its activities and counts the successes.
 */
package velrato.android.activity_core.domain.sync.plandefinition.send

import velrato.android.activity_core.domain.api.plandefinition.requester.PlanDefinitionRequester
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import javax.inject.Inject

/** Sends the plans made here that the server doesn't know yet, each with its activities. */
class SendUnSyncedPlanDefinitions @Inject constructor() {

    /**
     * Gives the plan list and, through its activityRepository, the activities sent with each plan.
     */
    @Inject
    lateinit var planDefinitionRepository: PlanDefinitionRepository

    @Inject
    lateinit var planDefinitionRequester: PlanDefinitionRequester

    @Inject
    lateinit var planDefinitionDataMapper: PlanDefinitionDataMapper

    /** Gives the count sent. */
    suspend fun send(): Int =
        sendPlanDefinitions(planDefinitionRepository.getUnsynced(), planDefinitionRepository, planDefinitionRequester, planDefinitionDataMapper)
}
