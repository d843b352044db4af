/*
 * Drives a calendar widget for one selected day: loadDay pushes a title, the day and its
 * activities to the View, then fetches indicator states for that day's whole week from the
 * interactor and applies them. A boolean flag makes loadDay drop calls while a launched load is
 * still running rather than queue them. selectDay is the entry for user picks and loads without
 * prefetched activity data. The view field must be assigned before any load, since it is lateinit.
 */
package velrato.android.virtuagym.presentation.widget.calendar.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.widget.calendar.model.CalendarWidgetInteractor
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPagerDayView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import javax.inject.Inject

class CalendarWidgetPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var calendarWidgetInteractor: CalendarWidgetInteractor
    @Inject lateinit var dateFormatter: DateFormatter
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var resourceRetriever: ResourceRetriever

    lateinit var view: View
    /**
     * True only between the start and end of a launched load; it is read before launching and
     * written inside the coroutine.
     */
    private var isLoading = false
    var selectedDay: Timestamp = Timestamp.now()

    /**
     * data is passed straight to the view and may be null, as selectDay does. Errors thrown inside
     * the load are swallowed, so the view can be left partly updated.
     */
    fun loadDay(timestamp: Timestamp, data: DiaryModifiedActivitiesData?) {
        if (isLoading) {
            return
        }

        presenterScope.launch {
            isLoading = true

            try {
                selectedDay = timestamp
                view.setWidgetTitle(formatDayTitle(timestamp))
                view.showDay(timestamp)
                view.showActivities(timestamp, data)
                // The range runs from the start of the day's week to its end; the async is awaited
                // at once, so this acts as a plain suspending call.
                val weekDayIndicators = async { calendarWidgetInteractor.getWeekDayIndicatorStates(Timestamp(timestamp.getStartOfWeek(timestamp).timeInMillis), timestamp.endOfWeek()) }.await()
                view.setWeekDayIndicators(weekDayIndicators)
                view.setCurrentDay(selectedDay)
            } catch (e: Throwable) {
                // Loading errors are ignored
            }

            // Reset after the try/catch so a failed load does not block later ones.
            isLoading = false
        }
    }

    /**
     * Yesterday, today and tomorrow get fixed resource strings; any other day is formatted and,
     * outside the current year, gets a space and the year appended.
     */
    private fun formatDayTitle(timestamp: Timestamp): String {
        return when {
            timestamp.isYesterday() -> resourceRetriever.getString(R.string.yesterday)
            timestamp.isToday() -> resourceRetriever.getString(R.string.today)
            timestamp.isTomorrow() -> resourceRetriever.getString(R.string.tomorrow)
            else -> {
                var title = dateFormatter.format(DateFormatter.DateFormat._1_JANUARY, timestamp)
                if (!timestamp.isCurrentYear()) {
                    title += " " + timestamp.getYear(timestamp)
                }
                return title
            }
        }
    }

    fun selectDay(day: Timestamp) {
        loadDay(day, null)
    }

    interface View {

        fun showLoading()
        fun clearActivities()
        fun showDay(timestamp: Timestamp)
        fun showActivities(timestamp: Timestamp, data: DiaryModifiedActivitiesData?)
        fun setWidgetTitle(timestamp: String)
        fun setCurrentDay(day: Timestamp)
        fun setWeekDayIndicators(weekDayIndicators: Map<Long, WeekPagerDayView.WeekDayIndicatorState>)
    }
}
