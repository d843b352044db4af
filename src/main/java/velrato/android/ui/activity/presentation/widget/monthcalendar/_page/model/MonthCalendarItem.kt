/*
 * Holds one calendar marker: its kind, whether it is done, and its time.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page.model

import velrato.android.common.data.unit.Timestamp

data class MonthCalendarItem(
    val type: MonthCalendarItemType,
    val isDone: Boolean,
    val dayTimestamp: Timestamp
)
