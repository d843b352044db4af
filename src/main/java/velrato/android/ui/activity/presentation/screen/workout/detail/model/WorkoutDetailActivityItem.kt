/*
 * A workout detail row made from one activity and its definition. The base row gets the activity
 * id (0 when it is missing), the definition's name as title, the coach note as subtitle and the
 * activity's order as position, and it is marked read-only. LinkableActivityListItem lets the link
 * interactor read its selection.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem

/**
 * A template activity of a workout, shown read-only under its day header with the muscle groups
 * it trains.
 */
class WorkoutDetailActivityItem(
    activity: Activity,
    val activityDefinition: ActivityDefinition,
    val primaryMuscleGroups: List<String>,
    val secondaryMuscleGroups: List<String>,
) : ActivityListItem(activity.id ?: 0L, activityDefinition.name, null, activity.coachNote, null, false, activity.order, activity, true),
    LinkableActivityListItem {

    /** The day of the plan the activity belongs to; activities without a day go to the first. */
    val dayIndex: Int = activity.dayId ?: 0

    /**
     * Copies id, so all activities without an id share the stable id 0. Each item is one row that
     * cannot be removed, and it starts out unselected.
     */
    override val stableId: Long = id
    override val count = 1
    override val removable = false
    override var isSelected: Boolean = false
}
