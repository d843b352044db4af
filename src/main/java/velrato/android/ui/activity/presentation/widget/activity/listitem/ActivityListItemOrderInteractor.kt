package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.content.ContentValues
import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import javax.inject.Inject

/**
 * Stores the order of a day's activities as the list shows them (supersets keep their activities
 * together); changed activities are marked dirty for the next sync.
 */
class ActivityListItemOrderInteractor @Inject constructor() {

    fun saveOrder(items: List<ListItem>): Single<Unit> = Single.fromCallable {
        val activities = items.flatMap {
            when (it) {
                is ActivityDiaryDayItem -> listOfNotNull(it.activity)
                is LinkedActivitiesDiaryDayListItem -> it.activities.mapNotNull { item -> item.activity }
                else -> emptyList()
            }
        }
        val database = CommonInjector.getApplicationComponent().getDatabase()
        activities.forEachIndexed { index, activity ->
            if (activity.order != index) {
                activity.order = index
                activity.dirty = true
                val values = ContentValues().apply {
                    put(ActivityTable.ord, index)
                    put(ActivityTable.dirty, 1)
                }
                database.update("actinst", values, "_id = ?", arrayOf(activity.id.toString()))
            }
        }
    }
}
