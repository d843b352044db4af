/*
 * Header row of the workout detail list. It keeps the plan definition together with the equipment
 * text, muscle group items, formatted duration and exercise count built for it, and copies several
 * definition fields once at construction.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView

@StabilityInferred(parameters = 0)
class WorkoutDetailHeaderItem(
    val planDefinition: PlanDefinition,
    val equipment: String,
    val muscleGroupItems: List<MuscleGroupsView.MuscleGroupItem>,
    val durationText: String,
    val count: Int
) : ListItem {

    /**
     * These values are read when the item is built, so later changes to planDefinition are not
     * reflected here.
     */
    val planNumber = planDefinition.planNumber
    val title = planDefinition.title
    val difficulty = planDefinition.difficulty
    val goal = planDefinition.goal
    val durationSeconds = planDefinition.durationSeconds

    override val uniqueId: Long = 0

    override fun getViewType(): Int {
        return 3
    }

    /**
     * Items match on the plan definition's local id only. Any other type passed in is not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is WorkoutDetailHeaderItem && other.planDefinition.localId == this.planDefinition.localId
    }

    /**
     * Hashes the same local id that equals compares, so equal items share a hash.
     */
    override fun hashCode(): Int {
        return planDefinition.localId.hashCode()
    }
}
