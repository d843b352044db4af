package velrato.android.ui.activity.extensions

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem

/** The activity rows of a training details list, those inside supersets included, in list order. */
fun List<ListItem>.getActivityDiaryDayItems(): List<ActivityDiaryDayItem> = flatMap {
    when (it) {
        is ActivityDiaryDayItem -> listOf(it)
        is LinkedActivitiesDiaryDayListItem -> it.activities
        else -> emptyList()
    }
}
