/*
 * Pairs each kind of calendar marker with two drawable resources, one shown when the item is done
 * and one when it is not.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page.model

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

enum class MonthCalendarItemType(val resIdDoneState: Int, val resIdUndoneState: Int) {
    CLASSES(
        R.drawable.ic_month_calendar_booking_done,
        R.drawable.ic_month_calendar_booking_undone
    ),
    EXERCISE(
        R.drawable.ic_month_calendar_exercise_done,
        R.drawable.ic_month_calendar_exercise_undone
    )
}
