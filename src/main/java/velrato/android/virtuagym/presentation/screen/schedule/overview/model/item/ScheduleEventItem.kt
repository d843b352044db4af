/*
 * Gives one event its list row; the week list sets the day header, while day pages leave it null.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.model.item

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent

/** One event of the schedule, under the header of its day (null where no header leads it). */
data class ScheduleEventItem(val header: ScheduleHeaderItem?, val event: ScheduleEvent) : ListItem {

    /**
     * Derived from the event id's hash alone, so the same event keeps its id across reloads and
     * filter changes.
     */
    override val uniqueId: Long
        get() = event.eventId.hashCode().toLong()

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 2
    }
}
