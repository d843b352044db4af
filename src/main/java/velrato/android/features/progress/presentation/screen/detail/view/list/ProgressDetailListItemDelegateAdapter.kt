/*
 * Binds one logged value row: its date through DateFormatter, its value through
 * BodyMetricValueUnitFormatter, and its selection as the view's activated state. The ViewHolder
 * injects its formatters from its init block through InjectorProgress.viewComponent. The selection
 * lives on the ProgressDetailListItem, not the holder, so a recycled holder shows the right state
 * on rebind. Taps change the item and then tell the Listener.
 */
package velrato.android.features.progress.presentation.screen.detail.view.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.features.progress.injection.InjectorProgress
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** A logged value: its day and value; tapping an editable one selects or unselects it. */
class ProgressDetailListItemDelegateAdapter(private val listener: Listener) : ViewTypeDelegateAdapter {

    /**
     * Called after the item's isSelected has flipped, so the listener reads the new state.
     */
    interface Listener {
        fun onListItemToggled(listItem: ProgressDetailListItem)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var dateFormatter: DateFormatter

        @Inject
        lateinit var valueUnitFormatter: BodyMetricValueUnitFormatter

        val date: TextView = view.findViewById(R.id.progress_detail_date)
        val value: TextView = view.findViewById(R.id.progress_detail_value)

        init {
            InjectorProgress.viewComponent().injectProgressDetailViewHolder(this)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_progress_detail_item, parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        holder as ViewHolder
        item as ProgressDetailListItem
        holder.date.text = holder.dateFormatter.format(holder.itemView.context, item.bodyMetric.timestamp, null)
        holder.value.text = holder.valueUnitFormatter.toValueUnitString(item.bodyMetric, item.bodyMetricDefinition)
        // Set on every bind so a recycled holder does not keep the activated state of the row it
        // showed before.
        holder.itemView.isActivated = item.isSelected
        // The click listener is set on every row but does nothing for items that are not editable.
        holder.itemView.setOnClickListener {
            if (item.isEditable) {
                item.isSelected = !item.isSelected
                // The view is updated directly here, so the row changes without waiting for the
                // adapter to rebind it.
                holder.itemView.isActivated = item.isSelected
                listener.onListItemToggled(item)
            }
        }
    }
}
