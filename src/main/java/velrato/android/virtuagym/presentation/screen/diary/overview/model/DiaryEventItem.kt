/*
 * Holds one booked event's id, title, place, start and end as a list item of view type 4.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem

/**
 * A club event (class) that the user booked, shown in the diary on the day it starts.
 */
data class DiaryEventItem(
    val eventId: String,
    val title: String?,
    val location: String?,
    val timestamp: Timestamp,
    val end: Timestamp
) : ListItem {

    /**
     * The id comes from the string hash of eventId, so it stays the same each time the same event
     * is loaded.
     */
    override val uniqueId: Long
        get() = eventId.hashCode().toLong()

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 4
    }
}
