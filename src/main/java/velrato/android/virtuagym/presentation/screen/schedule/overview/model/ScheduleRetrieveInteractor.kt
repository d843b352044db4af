/*
 * Loads a club's events through retrieveEvents, which maps them, drops hidden ones and sorts them
 * by start time. Each lookup keys its cache by the start-of-day millis of the given time, loads on
 * the first request and serves from memory afterwards; this class never empties the caches. clubId
 * must be set before either lookup, because both pass it to the request.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.data.unit.Timestamp
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventsRequestGet
import velrato.android.virtuagym.domain.api.schedule.requester.ScheduleRequester
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventMapper
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.presenter.ScheduleDayPresenter
import javax.inject.Inject

/**
 * Retrieves a club's schedule through the schedule requester, and keeps what it loaded: per day
 * (day mode) and per week (week mode), keyed by the start-of-day/start-of-week millis.
 */
class ScheduleRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var scheduleRequester: ScheduleRequester

    @Inject
    lateinit var scheduleEventMapper: ScheduleEventMapper

    @Inject
    lateinit var scheduleFilterInteractor: ScheduleFilterInteractor

    /** The club whose schedule is loaded. */
    var clubId: Long = 0

    /**
     * Maps start-of-day millis to that day's unfiltered events; filtering happens on every read.
     */
    val dayEventsCache = HashMap<Long, List<ScheduleEvent>>()

    /** Week start millis to the week's days (start-of-day millis) and their events. */
    val weekEventsCache = HashMap<Long, MutableMap<Long, List<ScheduleEvent>>>()

    /** The visible events of the club between the two times, by start time. */
    fun retrieveEvents(clubId: Long, from: Timestamp, until: Timestamp): Single<List<ScheduleEvent>> =
        scheduleRequester.executeRequest(ScheduleEventsRequestGet(clubId, from, until))
            .map(ParseApiResponseToJsonModels(scheduleRequester.eventDetailParser))
            .map { jsonModels ->
                jsonModels.map { scheduleEventMapper.fromJsonModel(it) }
                    .filter { !it.hidden }
                    .sortedBy { it.startDate.millis }
            }

    /** The week starting at [weekStart], by day; loaded once, then from the cache. */
    fun getEventsForWeek(weekStart: Timestamp): Single<MutableMap<Long, List<ScheduleEvent>>> {
        // Only the time of day is reset and the day is used as given, so the caller decides which
        // day starts the week.
        val key = weekStart.withTime(0, 0, 0).millis
        // A cached week returns at once, without a request.
        weekEventsCache[key]?.let { return Single.just(it) }
        return retrieveEvents(clubId, weekStart.withTime(0, 0, 0), weekStart.endOfWeek())
            .map { events ->
                val days: MutableMap<Long, List<ScheduleEvent>> = LinkedHashMap(events.groupBy { it.startDate.withTime(0, 0, 0).millis })
                // Days without events get no entry. The map keeps the days in start order because
                // the events arrive sorted.
                weekEventsCache[key] = days
                days
            }
    }

    /** One day's events that pass [filter]; a failed load comes back as a network error. */
    suspend fun getEventsForDay(filter: ScheduleFilterModel, timestamp: Timestamp): ScheduleDayPresenter.EventDayResults {
        val key = timestamp.withTime(0, 0, 0).millis
        // A cached day skips the request. Only a successful load is stored, so a day that failed
        // is requested again next time.
        val events = dayEventsCache[key] ?: try {
            withContext(Dispatchers.IO) {
                // toBlocking waits for the Single on the IO dispatcher, so the calling coroutine
                // suspends without blocking its own thread.
                retrieveEvents(clubId, timestamp.withTime(0, 0, 0), timestamp.atEndOfDay()).toBlocking().value()
            }.also { dayEventsCache[key] = it }
        } catch (exception: Exception) {
            Logger.logException(exception)
            // On failure the result is an empty list with the error flag set, and it still reports
            // whether any filter is active.
            return ScheduleDayPresenter.EventDayResults(emptyList(), filter.hasActiveFilters(), true)
        }
        // Cached events are filtered on every call, so a changed filter needs no reload.
        return ScheduleDayPresenter.EventDayResults(scheduleFilterInteractor.applyFilter(filter, events), filter.hasActiveFilters(), false)
    }
}
