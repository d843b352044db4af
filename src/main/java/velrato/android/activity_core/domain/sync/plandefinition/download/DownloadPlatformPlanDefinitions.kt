/*
 * Fetches the platform's plan list through PlanDefinitionRequester and stores it through
 * InsertOrDeletePlanDefinitions, giving that one's count. It runs first among the downloads of
 * PlanDefinitionSyncTask.
 */
package velrato.android.activity_core.domain.sync.plandefinition.download

import velrato.android.activity_core.domain.api.plandefinition.requester.PlanDefinitionRequester
import velrato.android.activity_core.domain.sync.plandefinition.InsertOrDeletePlanDefinitions
import javax.inject.Inject

/** Downloads the platform's plans. */
class DownloadPlatformPlanDefinitions @Inject constructor() {

    @Inject
    lateinit var planDefinitionRequester: PlanDefinitionRequester

    @Inject
    lateinit var insertOrDeletePlanDefinitions: InsertOrDeletePlanDefinitions

    suspend fun download(): Int = insertOrDeletePlanDefinitions.execute(planDefinitionRequester.getPlatformPlanDefinitions())
}
