/*
 * Sums, over the downloaded plans, the counts that PlanDefinitionDataMapper.saveFromServer gives
 * for each plan and its activities; an empty download list gives 0. Every plan download except the
 * used plans goes through here.
 */
package velrato.android.activity_core.domain.sync.plandefinition

import velrato.android.activity_core.domain.api.plandefinition.requester.PlanDefinitionRequester
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper
import javax.inject.Inject

/**
 * Stores downloaded plans with their activities; those deleted on the server are removed, and those
 * that hold an unsent change here are left as they are.
 */
class InsertOrDeletePlanDefinitions @Inject constructor() {

    @Inject
    lateinit var planDefinitionDataMapper: PlanDefinitionDataMapper

    /** Gives the count of plans written or removed. */
    fun execute(downloads: List<PlanDefinitionRequester.Download>): Int =
        downloads.sumOf { planDefinitionDataMapper.saveFromServer(it.planDefinition, it.activities) }
}
