package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planfooter

import velrato.android.common.presentation.adapter.ListItem

/** The end of the activities of a plan on a diary day. */
class PlanFooterItem(val planInstanceIds: List<Long>) : ListItem {

    override val uniqueId: Long
        get() = -(planInstanceIds.firstOrNull() ?: 0L) - 2_000_000L

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 6
    }
}
