/*
 * Walks the plans marked deleted. For each, a server delete runs only when the plan has a positive
 * server id, then the local row is removed, counting what remove reports.
 */
package velrato.android.activity_core.domain.sync.plandefinition.send

import velrato.android.activity_core.domain.api.plandefinition.requester.PlanDefinitionRequester
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Tells the server of the plans deleted here, then removes them with their activities. A plan never
 * sent is removed at once; one whose delete fails stays marked for the next sync.
 */
class SendDeletedPlanDefinitions @Inject constructor() {

    @Inject
    lateinit var planDefinitionRepository: PlanDefinitionRepository

    @Inject
    lateinit var planDefinitionRequester: PlanDefinitionRequester

    @Inject
    lateinit var planDefinitionDataMapper: PlanDefinitionDataMapper

    /** Gives the count removed. */
    suspend fun send(): Int {
        var removed = 0
        planDefinitionRepository.getDeleted().forEach { planDefinition ->
            try {
                // A null id counts as 0, so null, 0 and negative ids skip the server call; e.g.
                // remoteId 12 is deleted on the server too, while remoteId null is removed only
                // locally.
                if ((planDefinition.remoteId ?: 0) > 0) {
                    planDefinitionRequester.delete(planDefinition)
                }
                removed += planDefinitionDataMapper.remove(planDefinition)
            } catch (e: Exception) {
                // Logged and swallowed so the remaining plans are still tried.
                Logger.logException(e)
            }
        }
        return removed
    }
}
