/*
 * Carries a mutable selection flag that PlanHeaderViewHolder flips when the header is tapped.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planheader

import androidx.core.util.Pair
import velrato.android.common.presentation.adapter.ListItem

/** The header above the activities of a plan on a diary day: the plan's name; selecting it selects the plan's activities. */
class PlanHeaderItem(
    val planInstanceIds: Pair<Long, Long>,
    val title: String?,
    var isSelected: Boolean = false,
) : ListItem {

    /**
     * A first id of 5 gives -1_000_005; whenever that id is not negative, the result is negative
     * too.
     */
    override val uniqueId: Long
        get() = -(planInstanceIds.first ?: 0L) - 1_000_000L

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 5
    }
}
