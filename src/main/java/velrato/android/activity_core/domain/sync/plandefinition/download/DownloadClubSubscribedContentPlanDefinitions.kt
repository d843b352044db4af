/*
 * Reads the locally stored club subscription ids of type plan, asks the server for exactly those
 * plans and stores them through InsertOrDeletePlanDefinitions.
 */
package velrato.android.activity_core.domain.sync.plandefinition.download

import velrato.android.activity_core.domain.api.plandefinition.requester.PlanDefinitionRequester
import velrato.android.activity_core.domain.sync.plandefinition.InsertOrDeletePlanDefinitions
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository
import javax.inject.Inject

/** Downloads the plans that the user's clubs subscribed to (subscribed content of type "plan"). */
class DownloadClubSubscribedContentPlanDefinitions @Inject constructor() {

    @Inject
    lateinit var planDefinitionRequester: PlanDefinitionRequester

    @Inject
    lateinit var clubSubscribedContentRepository: ClubSubscribedContentRepository

    @Inject
    lateinit var insertOrDeletePlanDefinitions: InsertOrDeletePlanDefinitions

    /** Gives the count of plans written or removed; with no subscribed plan nothing is asked. */
    suspend fun download(): Int {
        // Only subscriptions already stored locally count; their content ids are passed on as plan
        // ids.
        val ids = clubSubscribedContentRepository.getContentIds(CONTENT_TYPE_PLAN)
        // Empty ids return 0 without a request; ids [4, 9] would fetch those two plans and give
        // the count that storing them reports.
        return if (ids.isEmpty()) 0 else insertOrDeletePlanDefinitions.execute(planDefinitionRequester.getPlanDefinitions(ids))
    }

    companion object {
        const val CONTENT_TYPE_PLAN = "plan"
    }
}
