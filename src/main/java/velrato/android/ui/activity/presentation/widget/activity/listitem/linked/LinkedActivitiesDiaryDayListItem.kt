package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import androidx.core.util.Pair
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

/** Activities of a day linked into one superset, shown and moved as one row. */
class LinkedActivitiesDiaryDayListItem(val activities: List<ActivityDiaryDayItem>) : ListItem {

    var isSelected = false

    /** The plan instance of the linked activities (they are linked within one plan or none). */
    val planInstanceIds: Pair<Long, Long> get() = activities.firstOrNull()?.planInstanceIds ?: Pair(0L, 0L)

    fun isPartOfPlan(): Boolean = activities.any { it.isPartOfPlan }

    val isDone: Boolean get() = activities.isNotEmpty() && activities.all { it.isDone }

    override val uniqueId: Long
        get() = activities.fold(VIEW_TYPE.toLong()) { id, item -> id * 31 + item.uniqueId }

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 12
    }
}
