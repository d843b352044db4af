/*
 * A contract for activity-list holders: they refresh or hide their action-mode controls, and a
 * nested callback receives the holder to drag.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import androidx.recyclerview.widget.RecyclerView

/** A row that shows its controls (checkbox, drag handle) while the list is in an action mode. */
interface ActivityActionModeViewHolder {

    interface OnDragListener {
        fun onStartDrag(viewHolder: RecyclerView.ViewHolder)
    }

    fun updateActionMode()

    fun hideActionMode()
}
