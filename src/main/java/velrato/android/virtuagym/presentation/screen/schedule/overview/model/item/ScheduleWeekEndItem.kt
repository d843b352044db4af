/*
 * Marks the last row of a week's list.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.model.item

import velrato.android.common.presentation.adapter.ListItem

/** The end of a week's schedule, from where the next week is opened. */
class ScheduleWeekEndItem : ListItem {

    /**
     * The largest Long, which no header, empty-day or event id built in this schedule code
     * reaches, so this row stays distinct.
     */
    override val uniqueId: Long
        get() = Long.MAX_VALUE

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 4
    }
}
