/*
 * bind only stores the item; toggleSelection changes that item in place and reports its new state.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planheader

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A plan header row; a tap on its checkbox selects or deselects the plan and tells the listener. */
class PlanHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    interface Listener {
        fun onPlanHeaderSelectionChanged(item: PlanHeaderItem, isSelected: Boolean)
    }

    var listener: Listener? = null

    /**
     * bind must run before toggleSelection, or reading item throws.
     */
    lateinit var item: PlanHeaderItem

    fun bind(item: PlanHeaderItem) {
        this.item = item
    }

    fun toggleSelection() {
        item.isSelected = !item.isSelected
        // The listener gets the already flipped flag, so true means the plan is now selected. With
        // no listener, the flag still changes.
        listener?.onPlanHeaderSelectionChanged(item, item.isSelected)
    }
}
