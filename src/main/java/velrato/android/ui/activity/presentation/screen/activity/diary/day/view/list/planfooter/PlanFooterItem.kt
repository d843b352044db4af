/*
 * A list item with a fixed view type and an id derived from the plan's local id.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planfooter

import androidx.core.util.Pair
import velrato.android.common.presentation.adapter.ListItem

/** The end of the activities of a plan on a diary day. */
class PlanFooterItem(val planInstanceIds: Pair<Long, Long>) : ListItem {

    /**
     * A first id of 5 gives -2_000_005, while the matching header gives -1_000_005, so the header
     * and footer of one plan never share an id.
     */
    override val uniqueId: Long
        get() = -(planInstanceIds.first ?: 0L) - 2_000_000L

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 6
    }
}
