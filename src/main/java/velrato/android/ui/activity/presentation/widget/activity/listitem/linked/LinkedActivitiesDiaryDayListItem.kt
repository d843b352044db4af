/*
 * A diary-day superset whose plan and done state come from its linked items. It reads them from
 * the shared items list live, so a change to the group shows up at once.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import androidx.core.util.Pair
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

/** A superset of a diary day: activities linked together, shown as one row. */
class LinkedActivitiesDiaryDayListItem(activities: List<ActivityDiaryDayItem>) :
    LinkedActivitiesListItem<ActivityDiaryDayItem>(activities.toMutableList()) {

    /**
     * A read-only view of the same list, not a copy.
     */
    val activities: List<ActivityDiaryDayItem>
        get() = items

    /** The plan instance (local and remote id) its activities belong to: linked activities share one. */
    val planInstanceIds: Pair<Long, Long>
        get() = items.firstOrNull()?.planInstanceIds ?: Pair(0L, 0L)

    /**
     * One planned activity is enough to count the whole group as part of the plan.
     */
    fun isPartOfPlan(): Boolean = items.any { it.isPartOfPlan }

    /** Done once every linked activity is. */
    val isDone: Boolean
        get() = items.all { it.isDone }
}
