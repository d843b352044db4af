package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import rx.functions.Func1

/**
 * One class serves two roles chosen by mode: 0 reads the stored definition, and any other value
 * writes one.
 */
class CopyPlanAndActivitiesAndInsertFunc(
    private val insert: CopyWorkout.CopyPlanAndActivitiesAndInsert,
    private val mode: Int
) : Func1<Any?, PlanDefinition?> {
    override fun call(value: Any?): PlanDefinition? {
        return when (mode) {
            // Passes on the plan definition stored on the operation
            0 -> this.insert.insert
            // Stores the received plan definition on the operation and passes it on
            else -> {
                // Throws if the incoming value is null or is not a PlanDefinition.
                val planDefinition = value as PlanDefinition
                this.insert.insert = planDefinition
                planDefinition
            }
        }
    }
}
