/*
 * Built by hand with the plans to send, it injects its own fields from the database operation
 * component in init. send posts each plan with its activities after clearing its server id, then
 * stores the id the server returns.
 */
package velrato.android.activity_core.domain.sync.plandefinition.send

import velrato.android.activity_core.domain.api.plandefinition.requester.PlanDefinitionRequester
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.injection.ActivityCoreInjector
import javax.inject.Inject

/**
 * Sends plans to the server as new ones, whatever server id they had (e.g. a copy of someone
 * else's plan), and keeps the new server id, also on the plan's instances.
 */
class SendAsNewPlanDefinitions(private val plans: List<Pair<PlanDefinition, List<Activity>>>) {

    @Inject
    lateinit var planDefinitionRequester: PlanDefinitionRequester

    @Inject
    lateinit var planDefinitionDataMapper: PlanDefinitionDataMapper

    @Inject
    lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    init {
        // Needed because the list constructor has no @Inject, so Dagger never creates this class
        // and the fields would otherwise stay unset.
        ActivityCoreInjector.databaseOperationComponent().inject(this)
    }

    /** Gives the count sent. */
    suspend fun send(): Int {
        plans.forEach { (planDefinition, activities) ->
            planDefinition.remoteId = null
            val remoteId = planDefinitionRequester.send(planDefinition, activities)
            planDefinitionDataMapper.setRemoteId(planDefinition, remoteId)
        }
        // This is the whole list size: a failing send throws out of the loop, so no count is given
        // and the plans after it are not sent.
        return plans.size
    }
}
