/*
 * Shows one event row: bind stores the item and fills the title, the time range and the location,
 * and a tap sends the last bound item to the listener.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.text.format.DateUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** One event of the schedule: its title, its time and its location; a tap hands it to the listener. */
class ScheduleEventItemViewHolder(itemView: View, listener: EventItemListener) : RecyclerView.ViewHolder(itemView) {

    interface EventItemListener {
        fun onItemClicked(eventItem: ScheduleEventItem)
    }

    /**
     * Filled by the injection call in init, as the holder is created.
     */
    lateinit var imageLoader: ImageLoader

    /**
     * Set by bind, and read by the click listener, so a tap can only be handled after the first
     * bind.
     */
    lateinit var item: ScheduleEventItem

    private val title: TextView = itemView.findViewById(R.id.schedule_event_title)
    private val time: TextView = itemView.findViewById(R.id.schedule_event_time)
    private val location: TextView = itemView.findViewById(R.id.schedule_event_location)

    init {
        // Injection runs through the view's component, before any bind.
        Injector.viewComponent(itemView).injectScheduleEventItemViewHolder(this)
        // Set once per holder; it reads the item field at tap time, so it always reports the item
        // most recently bound.
        itemView.setOnClickListener { listener.onItemClicked(item) }
    }

    fun bind(item: ScheduleEventItem) {
        this.item = item
        val event = item.event
        title.text = event.name
        // Shows start to end as times only, in the device's format, such as "10:00 – 11:00".
        time.text = DateUtils.formatDateRange(itemView.context, event.startDate.millis, event.endDate.millis, DateUtils.FORMAT_SHOW_TIME)
        location.text = event.location
        // The location line is hidden when the location is null or empty, so no blank line takes
        // up space.
        location.visibility = if (event.location.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
