package velrato.android.ui.activity.extensions

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem

/** The activity rows of a diary day's list, in order, with the members of supersets in their place. */
fun List<ListItem>.getActivityDiaryDayItems(): List<ActivityDiaryDayItem> = flatMap { item ->
    when (item) {
        is ActivityDiaryDayItem -> listOf(item)
        is LinkedActivitiesDiaryDayListItem -> item.activities
        else -> emptyList()
    }
}
