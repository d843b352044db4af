/*
 * Runs one day page. attach stores the page's view and loads at once; refresh shows loading, then
 * awaits the screen-supplied loader in the presenter scope and shows events, the filtered empty
 * state, the plain empty state or the network error. detach clears the view, so a result that
 * arrives later is dropped.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.presenter

import kotlinx.coroutines.launch
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem

/**
 * One day of the schedule in day mode: loads the day's events through the loader the screen hands
 * in and shows them, or the empty state that fits.
 */
class ScheduleDayPresenter(
    private val day: Timestamp,
    private val loader: suspend (Timestamp) -> EventDayResults
) : ScreenPresenter() {

    /** A day's events after the filter; hasActiveFilters tells an emptied day from an empty one. */
    class EventDayResults(val events: List<ScheduleEvent>, val hasActiveFilters: Boolean, val networkError: Boolean)

    interface View {
        fun showLoading()
        fun showEvents(items: List<ScheduleEventItem>)
        fun showNoResults()
        fun showFilteredNoResults()
        fun showNetworkError()
    }

    /**
     * Null between detach and the next attach.
     */
    private var view: View? = null

    /**
     * Each attach reloads the day.
     */
    fun attach(view: View) {
        this.view = view
        refresh()
    }

    fun detach() {
        // A load still running keeps going, but its result finds no view and is discarded.
        view = null
    }

    /** Loads the day again (from the screen's cache when it holds the day). */
    fun refresh() {
        // Skipped silently when no view is attached.
        view?.showLoading()
        // The loader is a suspend function, so the wait does not block the caller.
        presenterScope.launch {
            val results = loader(day)
            // Checked after the load, because the page may have been detached while waiting.
            val view = view ?: return@launch
            // A network error wins over any events; an empty day counts as filtered only when a
            // filter is active.
            when {
                results.networkError -> view.showNetworkError()
                // Day pages show no header, so each row is built with a null header.
                results.events.isNotEmpty() -> view.showEvents(results.events.map { ScheduleEventItem(null, it) })
                results.hasActiveFilters -> view.showFilteredNoResults()
                else -> view.showNoResults()
            }
        }
    }
}
