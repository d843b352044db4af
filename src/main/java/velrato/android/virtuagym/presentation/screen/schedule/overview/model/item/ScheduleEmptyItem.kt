/*
 * Gives a day with no events to show its own row, placed after that day's header in the week list.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.model.item

import velrato.android.common.presentation.adapter.ListItem

/** Stands for a schedule day without events, under that day's header. */
data class ScheduleEmptyItem(val header: ScheduleHeaderItem) : ListItem {

    /**
     * Offset from the header's id by the view type, so the empty row and its header never share an
     * id: a header id of 1000 gives 1003.
     */
    override val uniqueId: Long
        get() = header.uniqueId + VIEW_TYPE

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 3
    }
}
