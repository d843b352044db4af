/*
 * Tells an ItemTouchHelper which rows may move and applies each move to the adapter's list. A drag
 * starts only from a handle, since long press is off. The dragged row and its target must both be
 * selected, so selected rows move only among themselves.
 */
package velrato.android.features.progress.presentation.screen.selector.view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsListItem
import java.util.Collections

/** Reorders the selected body metrics by dragging; unselected ones keep their place. */
class BodyMetricsDragHelper(private val adapter: BodyMetricsAdapter) : ItemTouchHelper.Callback() {

    /**
     * Up and down only, with no swipe directions; an unselected row gets no flags and cannot be
     * dragged.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (isSelected(viewHolder)) makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) else 0

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (!isSelected(target)) {
            return false
        }
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // A swap happens each time the drag passes a target. The list change and the notified move
        // must agree, or the rows fall out of step with the items.
        Collections.swap(adapter.items, from, to)
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = false

    /**
     * A position outside the list, such as NO_POSITION (-1), counts as not selected.
     */
    private fun isSelected(holder: RecyclerView.ViewHolder): Boolean =
        (adapter.items.getOrNull(holder.bindingAdapterPosition) as? BodyMetricsListItem)?.isSelected == true
}
