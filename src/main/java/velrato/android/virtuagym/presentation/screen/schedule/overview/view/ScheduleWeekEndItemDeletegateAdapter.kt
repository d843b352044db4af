/*
 * Creates the week-end row, whose next-week button calls the listener passed in from the adapter.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The end of the week's list: its button opens the next week. */
class ScheduleWeekEndItemDeletegateAdapter(private val listener: ViewHolder.WeekEndItemListener) : ViewTypeDelegateAdapter {

    class ViewHolder(itemView: View, listener: WeekEndItemListener) : RecyclerView.ViewHolder(itemView) {

        interface WeekEndItemListener {
            fun onNextWeekClicked()
        }

        init {
            // The layout must contain schedule_next_week; the click is wired once, when the holder
            // is created.
            itemView.findViewById<View>(R.id.schedule_next_week).setOnClickListener { listener.onNextWeekClicked() }
        }
    }

    /**
     * Every week-end row shares the same listener.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(parent.inflate(R.layout.view_holder_schedule_week_end, false), listener)

    /**
     * Left empty, since the row carries no per-item data.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
    }
}
