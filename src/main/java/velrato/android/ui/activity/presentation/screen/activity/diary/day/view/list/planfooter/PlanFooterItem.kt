package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planfooter

import androidx.core.util.Pair
import velrato.android.common.presentation.adapter.ListItem

/** The end of a planned workout's activities on a day. */
class PlanFooterItem(val planInstanceIds: Pair<Long, Long>) : ListItem {

    override val uniqueId: Long
        get() = planInstanceIds.first * 31 + planInstanceIds.second + VIEW_TYPE

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 14
    }
}
