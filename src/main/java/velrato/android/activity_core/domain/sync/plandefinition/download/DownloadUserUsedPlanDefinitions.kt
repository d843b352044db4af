/*
 * For each used plan from the server, looks up a local copy by server id and chooses between a
 * full store and a one-column update. The counts of both branches are summed.
 */
package velrato.android.activity_core.domain.sync.plandefinition.download

import android.content.ContentValues
import velrato.android.activity_core.domain.api.plandefinition.requester.PlanDefinitionRequester
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import javax.inject.Inject

/**
 * Downloads the plans that the user used: a plan stored already only takes the time of its last
 * use, any other is stored with its activities.
 */
class DownloadUserUsedPlanDefinitions @Inject constructor() {

    @Inject
    lateinit var planDefinitionRequester: PlanDefinitionRequester

    @Inject
    lateinit var planDefinitionRepository: PlanDefinitionRepository

    @Inject
    lateinit var planDefinitionDataMapper: PlanDefinitionDataMapper

    /** Gives the count of plans written. */
    suspend fun download(): Int = planDefinitionRequester.getUsedPlanDefinitions().sumOf { download ->
        val stored = planDefinitionRepository.findByRemoteId(download.planDefinition.remoteId!!)
        // With no local copy, the plan and its activities are stored through saveFromServer, as
        // the other downloads do.
        if (stored == null) {
            planDefinitionDataMapper.saveFromServer(download.planDefinition, download.activities)
        } else {
            // The plan's other columns and its activities stay as stored. The update's Single is
            // awaited by blocking, and the value it emits is what this plan adds to the sum.
            planDefinitionDataMapper.update(ContentValues().apply { put("lastused", download.planDefinition.lastUsed) }, stored.localId).toBlocking().value()
        }
    }
}
