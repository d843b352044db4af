/*
 * Binds each ScheduleEvent to a row with its name and start time, and forwards taps through
 * onEventClicked. The card replaces items and notifies the adapter itself.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.event.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject

/** The event explore card's rows: a class's name and its start; a tap tells the listener. */
class EventExploreCardAdapter @Inject constructor() : RecyclerView.Adapter<EventExploreCardAdapter.ViewHolder>() {

    @Inject lateinit var imageLoader: ImageLoader

    var items: List<ScheduleEvent> = emptyList()

    /**
     * While this is null, taps do nothing; EventExploreCard sets it to open the class.
     */
    var onEventClicked: ((ScheduleEvent) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_event_explore_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = items[position]
        // A null name shows as empty text.
        holder.name.text = event.name.orEmpty()
        // Formatted in the device's default locale and time zone, with the date in MEDIUM style
        // and the time in SHORT style, from the start's epoch milliseconds.
        holder.time.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(event.startDate.millis))
        // Set on every bind, so a recycled row reports the event now at its position.
        holder.itemView.setOnClickListener { onEventClicked?.invoke(event) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.event_name)
        val time: TextView = view.findViewById(R.id.event_time)
    }
}
