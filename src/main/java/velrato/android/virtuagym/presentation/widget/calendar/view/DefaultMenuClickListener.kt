/*
 * Routes taps on the calendar widget's image menu by icon resource. History opens the diary for
 * the presenter's selected day, calendar opens the month calendar sheet, and any other id is
 * ignored.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view

import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class DefaultMenuClickListener(private val widget: CalendarWidget) : ContentBaseWidget.OnImageMenuClickedListener {
    override fun onImageMenuClicked(iconRes: Int) {
        when (iconRes) {
            R.drawable.ic_history -> widget.presenter.run {
                navigator.openDiaryForDay(selectedDay)
            }

            R.drawable.ic_calendar -> widget.presenter.view.clearActivities()
        }
    }
}
