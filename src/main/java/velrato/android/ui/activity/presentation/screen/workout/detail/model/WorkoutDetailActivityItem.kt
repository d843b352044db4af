package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem

/**
 * One planned activity of a workout on the workout detail screen, with its definition, the plan
 * day it belongs to (dayIndex, from 0) and the muscle groups it trains.
 */
class WorkoutDetailActivityItem(
    id: Long,
    title: String?,
    subtitle: String?,
    note: String?,
    tag: String?,
    position: Int,
    activity: Activity,
    val activityDefinition: ActivityDefinition,
    val dayIndex: Int,
    val primaryMuscleGroups: List<String>,
    val secondaryMuscleGroups: List<String>
) : ActivityListItem(id, title, subtitle, note, tag, false, position, activity, true),
    LinkableActivityListItem {

    override val stableId: Long = id
    override val count: Int = 1
    override val removable: Boolean = false
    override var isSelected: Boolean = false
}
