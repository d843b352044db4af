/*
 * Runs as a list transaction over plan-and-activities pairs, with executeForItem called once per
 * pair. Each call inserts the plan row first and then its activities into actinst, so the
 * activities can carry the plan's new local id.
 */
package velrato.android.activity_core.domain.db.plandefinition.operation

import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinitionMapper
import velrato.android.activity_core.injection.ActivityCoreInjector
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import javax.inject.Inject

/**
 * Inserts new plans with their activities in one transaction: each plan gets its new local id, and
 * its activities point to it.
 */
class InsertPlanDefinitions(plans: List<Pair<PlanDefinition, List<Activity>>>) :
    AsyncDatabaseListTransaction<Pair<PlanDefinition, List<Activity>>>(plans) {

    @Inject
    lateinit var planDefinitionMapper: PlanDefinitionMapper

    @Inject
    lateinit var activityMapper: ActivityMapper

    init {
        ActivityCoreInjector.databaseOperationComponent().inject(this)
    }

    override fun executeForItem(item: Pair<PlanDefinition, List<Activity>>): Int {
        val (planDefinition, activities) = item
        // insertOrThrow throws on a failed insert rather than returning -1, so a bad row fails the
        // call instead of leaving activities pointing at id -1.
        val localId = database.insertOrThrow(PlanDefinitionTable.TABLE_NAME, null, planDefinitionMapper.toDatabaseValues(planDefinition))
        planDefinition.localId = localId
        activities.forEach { activity ->
            activity.planDefinitionLocalId = localId
            // The activity also gets its new actinst row id, so callers holding these objects see
            // both ids afterwards.
            activity.id = database.insertOrThrow("actinst", null, activityMapper.toDatabaseValues(activity))
        }
        // Counts one per plan, whatever the number of its activities.
        return 1
    }
}
