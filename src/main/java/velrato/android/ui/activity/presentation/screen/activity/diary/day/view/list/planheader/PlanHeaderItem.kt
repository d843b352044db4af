package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planheader

import androidx.core.util.Pair
import velrato.android.common.presentation.adapter.ListItem

/** The head of a planned workout's activities on a day: its name, above the plan's rows. */
class PlanHeaderItem(val planInstanceIds: Pair<Long, Long>, val title: String) : ListItem {

    override val uniqueId: Long
        get() = planInstanceIds.first * 31 + planInstanceIds.second + VIEW_TYPE

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 13
    }
}
