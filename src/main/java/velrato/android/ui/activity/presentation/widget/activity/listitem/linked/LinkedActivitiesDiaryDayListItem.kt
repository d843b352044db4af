package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

/** A superset of a diary day: activities linked together, shown as one row. */
class LinkedActivitiesDiaryDayListItem(activities: List<ActivityDiaryDayItem>) :
    LinkedActivitiesListItem<ActivityDiaryDayItem>(activities.toMutableList()) {

    val activities: List<ActivityDiaryDayItem>
        get() = items

    /** The plan instances its activities belong to. */
    val planInstanceIds: List<Long>
        get() = items.flatMap { it.planInstanceIds }.distinct()

    fun isPartOfPlan(): Boolean = items.any { it.isPartOfPlan }
}
