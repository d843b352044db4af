/*
 * Binds the head row of the detail list from a ProgressDetailGraphItem. Each ViewHolder injects
 * its own formatters through InjectorProgress.viewComponent in its init block, so they are set
 * before the first bind. The bind shows the latest value in the accent color with its date, plus
 * the change from the first to the last value of the frame next to the frame's name. The edit and
 * delete buttons show only for an editable item with a latest value, and their taps call the
 * Listener with that value.
 */
package velrato.android.features.progress.presentation.screen.detail.view.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.graph.ChartYAxisDurationFormatter
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricUnitSystemConverter
import velrato.android.features.progress.injection.InjectorProgress
import velrato.android.features.progress.presentation.screen.detail.model.BodyMetricValueUnitFormatter
import velrato.android.features.progress.presentation.screen.detail.model.graph.DeltaValueFormatter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The graph item: the latest value with its day and the change over the time frame; an editable
 * latest value can be edited or deleted from here.
 */
class ProgressDetailGraphItemDelegateAdapter(private val listener: Listener) : ViewTypeDelegateAdapter {

    /**
     * Both calls receive the item's latest metric. They are wired only when that metric is not
     * null.
     */
    interface Listener {
        fun onEditMetric(bodyMetric: BodyMetric)
        fun onDeleteMetric(bodyMetric: BodyMetric)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var yAxisFormatter: ChartYAxisDurationFormatter

        @Inject
        lateinit var valueUnitFormatter: BodyMetricValueUnitFormatter

        @Inject
        lateinit var deltaValueFormatter: DeltaValueFormatter

        @Inject
        lateinit var dateFormatter: DateFormatter

        @Inject
        lateinit var accentColor: AccentColor

        @Inject
        lateinit var unitSystemConverter: BodyMetricUnitSystemConverter

        val latestValue: TextView = view.findViewById(R.id.progress_graph_latest_value)
        val latestDate: TextView = view.findViewById(R.id.progress_graph_latest_date)
        val delta: TextView = view.findViewById(R.id.progress_graph_delta)
        val edit: View = view.findViewById(R.id.progress_graph_edit)
        val delete: View = view.findViewById(R.id.progress_graph_delete)

        /**
         * Injection runs for every holder created, so each one builds a fresh component and its
         * own formatters.
         */
        init {
            InjectorProgress.viewComponent().injectProgressDetailGraphItemViewHolder(this)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_progress_detail_graph, parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        // These casts hold because this delegate is registered for view type 0, which only
        // ProgressDetailGraphItem returns. Any other pairing throws ClassCastException.
        holder as ViewHolder
        item as ProgressDetailGraphItem
        val latest = item.latest
        // With no latest value the text is set to empty, so a recycled holder shows no value from
        // an earlier bind.
        holder.latestValue.text = latest?.let { holder.valueUnitFormatter.toValueUnitString(it, item.bodyMetricDefinition) } ?: ""
        holder.latestValue.setTextColor(holder.accentColor.color)
        holder.latestDate.text = latest?.let { holder.dateFormatter.format(holder.itemView.context, it.timestamp, null) } ?: ""
        // The change from the first to the last value of the time frame
        val first = item.bodyMetrics.firstOrNull()
        val last = item.bodyMetrics.lastOrNull()
        // Needs two distinct entries. For example, a first value of 82.0 and a last of 80.5 give
        // -1.5, formatted with its sign and unit and joined to the frame name by a bullet. A
        // single entry shows only the frame name.
        holder.delta.text = if (first != null && last != null && first !== last) {
            holder.deltaValueFormatter.format(last.value - first.value, item.bodyMetricDefinition) + " \u2022 " + item.timeFrame.name
        } else {
            item.timeFrame.name
        }
        // Edit and delete share one visibility; with no latest value there is nothing for them to
        // act on.
        val actionsVisibility = if (item.isEditable && latest != null) View.VISIBLE else View.GONE
        holder.edit.visibility = actionsVisibility
        holder.delete.visibility = actionsVisibility
        // Listeners are set only when there is a latest value. Otherwise the buttons are GONE, so
        // a listener left from an earlier bind cannot be tapped.
        if (latest != null) {
            holder.edit.setOnClickListener { listener.onEditMetric(latest) }
            holder.delete.setOnClickListener { listener.onDeleteMetric(latest) }
        }
    }
}
