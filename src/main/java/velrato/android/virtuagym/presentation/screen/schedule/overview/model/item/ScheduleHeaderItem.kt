/*
 * Gives one schedule day its heading row, with the title already formatted for display.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.model.item

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem

/** The header of one schedule day, with the day's title as shown. */
data class ScheduleHeaderItem(val date: Timestamp, val title: String) : ListItem {

    /**
     * The date with its time set to zero, so every header for the same day gets the same id
     * whatever time the date carries.
     */
    override val uniqueId: Long
        get() = date.withTime(0, 0, 0).millis

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 1
    }
}
