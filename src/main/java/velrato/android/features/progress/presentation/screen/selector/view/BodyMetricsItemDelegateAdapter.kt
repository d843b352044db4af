/*
 * Creates and binds the body metric rows for the selector's adapter. Binding sets the name, sets
 * the check box from the item's flag and reports later check changes to the listener along with
 * the bound item. It also sets up a drag handle, shown only for a selected item while
 * itemTouchHelper is set. Pressing the handle starts a drag through that helper.
 */
package velrato.android.features.progress.presentation.screen.selector.view

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * A body metric row: its name and a check box that picks it; a selected row is dragged by its handle
 * when the list has an item touch helper.
 */
class BodyMetricsItemDelegateAdapter(private val listener: BodyMetricsAdapter.Listener) : ViewTypeDelegateAdapter {

    /**
     * Read when a row is bound, so setting it later changes only the rows bound after that.
     */
    var itemTouchHelper: ItemTouchHelper? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.body_metric_name)
        val checkBox: CheckBox = view.findViewById(R.id.body_metric_checkbox)
        val dragHandle: View = view.findViewById(R.id.body_metric_drag_handle)
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_body_metric_item, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as ViewHolder
        item as BodyMetricsListItem
        // A row faded out by the item animator is shown again when its holder is reused.
        holder.itemView.visibility = View.VISIBLE
        holder.name.text = item.bodyMetricDefinition.name
        // The old listener is removed before the checked state is set, so rebinding a reused
        // holder does not report a change for the item it showed before.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = item.isSelected
        holder.checkBox.setOnCheckedChangeListener { _, isChecked -> listener.onSelectionChanged(item, isChecked) }
        // Captured once per bind; the touch listener below uses this copy, not the field.
        val touchHelper = itemTouchHelper
        holder.dragHandle.visibility = if (item.isSelected && touchHelper != null) View.VISIBLE else View.GONE
        holder.dragHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // Starting on ACTION_DOWN begins the drag at first touch, without the long press
                // that the drag helper turns off.
                touchHelper?.startDrag(holder)
            }
            // Returning false leaves the event unconsumed.
            false
        }
    }
}
