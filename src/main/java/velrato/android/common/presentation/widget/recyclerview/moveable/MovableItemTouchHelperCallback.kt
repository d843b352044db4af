/*
 * Drives drag-to-reorder in a RecyclerView through ItemTouchHelper, with swiping turned off. Only
 * holders that implement MovableViewHolder can be dragged. For them, a drag start calls the
 * holder's onSelected and then the listener, and each move reports adapter positions to the
 * listener. A drag end calls the listener and then the holder's onClear.
 */
package velrato.android.common.presentation.widget.recyclerview.moveable

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsListItemDragTouchHelperCallback

@StabilityInferred(parameters = 0)
open class MovableItemTouchHelperCallback(private val listener: Listener) : ItemTouchHelper.Callback() {

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        if (viewHolder is MovableViewHolder) {
            listener.onItemCleared()
            viewHolder.onClear()
        }
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder is MovableViewHolder) {
            val layoutManager = recyclerView.layoutManager
            // Grids can reorder across rows and columns, so all four directions are allowed; any
            // other layout gets vertical drags only.
            val dragDirections: Int = if (layoutManager is GridLayoutManager) {
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
            } else {
                ItemTouchHelper.UP or ItemTouchHelper.DOWN
            }
            val swipeDirections = 0

            return makeMovementFlags(dragDirections, swipeDirections)
        }

        // Zero flags make the holder immovable.
        return 0
    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        // Only a non-idle state counts as a drag start; the end of a drag is handled in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && holder is MovableViewHolder) {
            holder.onSelected()
            listener.onItemSelected(holder)
        }

        super.onSelectedChanged(holder, actionState)
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun isLongPressDragEnabled(): Boolean {
        // Instances of TrainingDetailsListItemDragTouchHelperCallback do not start drags on long
        // press, so their drags have to be started some other way.
        if (this is TrainingDetailsListItemDragTouchHelperCallback) {
            return false
        }
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // no op
    }

    override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean {
        listener.onItemMoved(source.adapterPosition, target.adapterPosition)
        // Returning true tells ItemTouchHelper the move happened; no adapter data changes here, so
        // reordering rests with the listener.
        return true
    }

    interface Listener {
        fun onItemMoved(fromPosition: Int, toPosition: Int)
        fun onItemCleared()
        fun onItemSelected(viewHolder: RecyclerView.ViewHolder?)
    }
}
