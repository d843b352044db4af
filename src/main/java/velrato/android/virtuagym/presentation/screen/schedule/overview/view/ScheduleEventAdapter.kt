/*
 * Fills both the week list and the day pages: each row is handed to the delegate registered under
 * that item's view type. Headers and empty days share one plain text delegate, events get a holder
 * that reports taps, and the week-end row reports the next-week button.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.util.SparseArray
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEmptyItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleHeaderItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleWeekEndItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The week's schedule: day headers, their events (or an empty day) and the week's end. */
class ScheduleEventAdapter(
    eventListener: ScheduleEventItemViewHolder.EventItemListener,
    weekEndListener: ScheduleWeekEndItemDeletegateAdapter.ViewHolder.WeekEndItemListener
) : MultiViewTypeAdapter() {

    /**
     * Keyed by each item class's VIEW_TYPE; these four keys must match what the items return from
     * getViewType.
     */
    override val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>().apply {
        // Header rows show their preformatted day title.
        put(ScheduleHeaderItem.VIEW_TYPE, TextDelegateAdapter(R.layout.view_holder_schedule_header) { (it as ScheduleHeaderItem).title })
        put(ScheduleEventItem.VIEW_TYPE, EventDelegateAdapter(eventListener))
        // Returns null, so the empty row keeps the text set in its layout.
        put(ScheduleEmptyItem.VIEW_TYPE, TextDelegateAdapter(R.layout.view_holder_schedule_empty) { null })
        put(ScheduleWeekEndItem.VIEW_TYPE, ScheduleWeekEndItemDeletegateAdapter(weekEndListener))
    }

    /**
     * Hands the new list to the base adapter's updateItems.
     */
    fun setItems(items: List<ListItem>) = updateItems(items)

    /**
     * Returns null for a position outside the list instead of throwing.
     */
    fun getItem(position: Int): ListItem? = items.getOrNull(position)

    /**
     * Wraps each event row in a ScheduleEventItemViewHolder, wired to the listener given to the
     * adapter.
     */
    private class EventDelegateAdapter(private val listener: ScheduleEventItemViewHolder.EventItemListener) : ViewTypeDelegateAdapter {

        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ScheduleEventItemViewHolder(parent.inflate(R.layout.view_holder_schedule_event, false), listener)

        override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
            (holder as ScheduleEventItemViewHolder).bind(item as ScheduleEventItem)
        }
    }

    /** A row whose one text (id schedule_item_text) shows what text() gives; null keeps the layout's own text. */
    private class TextDelegateAdapter(private val layoutId: Int, private val text: (ListItem) -> String?) : ViewTypeDelegateAdapter {

        /**
         * An anonymous holder is enough, because binding only looks up the one text view.
         */
        override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(parent.inflate(layoutId, false)) {}

        override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
            // The text view is looked up on each bind; the layout must contain schedule_item_text
            // whenever text() can return a value.
            text(item)?.let { holder.itemView.findViewById<TextView>(R.id.schedule_item_text).text = it }
        }
    }
}
