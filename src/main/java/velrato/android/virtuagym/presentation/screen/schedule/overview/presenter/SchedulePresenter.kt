/*
 * Drives the club schedule screen. attach reads the screen's preset filter, start date and club,
 * works out the week offset, shows the next tip and, in day mode, sets up the day pager before the
 * first load. loadEvents fetches one week through the retrieve interactor and, on success,
 * refreshes the filter options; in week mode, showWeek then turns that week into header, event,
 * empty-day and week-end rows. Every load reads the filter model and the week offset, so both must
 * be set before a load starts. All fetches go into one subscription group.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionAdapter
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterInteractor
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterModel
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEmptyItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleHeaderItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleWeekEndItem
import rx.subscriptions.CompositeSubscription
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject

/**
 * The club's schedule: a week at a time as one list (week mode), or a day per page where the club
 * has the day view (day mode); the filters narrow both.
 */
class SchedulePresenter @Inject constructor() : ScreenPresenter() {

    /**
     * The screen this presenter drives; attach must hand it in before any other call, since every
     * method reaches it through the lateinit view.
     */
    interface View {
        val clubId: Long
        val presetFilter: ScheduleFilterModel?
        val startDate: Timestamp
        val startDatePosition: Int

        fun showLoading()
        fun showEvents(scheduleEventItems: List<ListItem>)
        fun updateEvent(event: ScheduleEvent)
        fun showNoResultsEmptyState()
        fun showFilteredEmptyState()
        fun showNetworkError()
        fun showFilters(filterMap: Map<ScheduleFilterInteractor.FilterType, List<BottomSheetFilterOptionItem>>)
        fun showFilterOptions(
            title: Int,
            selectionType: BottomSheetFilterOptionAdapter.SelectionType,
            options: List<BottomSheetFilterOptionItem>,
            listener: (selectedOptions: List<BottomSheetFilterOptionItem>) -> Unit
        )
        fun showFilterTip()
        fun showStaffScheduleTip()
        fun setStaffScheduleVisible(visible: Boolean)
        fun showDatePicker()
        fun setSelectedDay(selectedDay: Timestamp)
        fun scrollToDate(date: Timestamp, smooth: Boolean)
        fun scrollToToday(smooth: Boolean)
        fun setupDayPager()
        fun refreshCurrentDay()
    }

    /** How the schedule is shown. */
    class ScheduleSettings(private val dayMode: Boolean) {
        fun isDayMode() = dayMode
    }

    /**
     * Set only by attach; any call before attach throws.
     */
    lateinit var view: View

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var scheduleRetrieveInteractor: ScheduleRetrieveInteractor

    @Inject
    lateinit var scheduleFilterInteractor: ScheduleFilterInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Starts as now, then is replaced by the screen's start date in attach.
     */
    var currentSelectedDay: Timestamp = Timestamp.now()

    /** Weeks from the current week to the one shown. */
    var selectedWeekOffset = 0

    /**
     * Starts empty unless the screen hands in a preset filter; every load and every filter choice
     * goes through this one object.
     */
    private var filter = ScheduleFilterModel()

    /**
     * Every week fetch is added here, so the fetches are grouped in one place.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * The order matters: the filter, day and week offset are set before loadEvents runs, because
     * weekStart and showWeek read them.
     */
    fun attach(view: View) {
        this.view = view
        // A preset filter replaces the empty default; without one, the schedule opens unfiltered.
        view.presetFilter?.let { filter = it }
        currentSelectedDay = view.startDate
        // Example: a start date in next week gives 1, so the first load fetches next week rather
        // than this one.
        selectedWeekOffset = weekOffsetOf(view.startDate)
        // A club id of 0 from the screen means none was given, and the user's own club is used.
        scheduleRetrieveInteractor.clubId = if (view.clubId != 0L) view.clubId else userDetails.getClubId()

        // Only coaches in clubs with the flexible schedule feature see the staff schedule entry;
        // showNextTip applies the same test.
        val staffScheduleVisible = userDetails.isCoach() && clubFeatures.hasFlexibleSchedule
        view.setStaffScheduleVisible(staffScheduleVisible)
        showNextTip()

        // In day mode the pager is built and jumps, without animation, to the start day before the
        // week is fetched.
        if (getScheduleSettings().isDayMode()) {
            view.setupDayPager()
            view.scrollToDate(currentSelectedDay, false)
        }
        loadEvents()
    }

    /**
     * Built fresh from the club features on each call, so it always reflects the current flags.
     */
    fun getScheduleSettings() = ScheduleSettings(clubFeatures.hasScheduleDayView)

    fun getScheduleInteractor() = scheduleRetrieveInteractor

    fun getScheduleFilter() = filter

    /**
     * Loads the shown week. In week mode it becomes the list; in day mode it only gives the filter
     * options, the pages load their own day.
     */
    fun loadEvents() {
        // Taken once, so the list is built for the same week that was fetched, even if the offset
        // changes while the fetch runs.
        val weekStart = weekStart()
        // Only week mode shows a loading state here; day pages show their own.
        if (!getScheduleSettings().isDayMode()) {
            view.showLoading()
        }
        // The week comes back as a map from each day's time-zeroed millis to that day's events.
        subscriptions.add(
            scheduleRetrieveInteractor.getEventsForWeek(weekStart)
                .applySchedulers()
                .subscribe({ days ->
                    val events = days.values.flatten()
                    // The options are built from every event of the week, before filtering,
                    // together with the current filter.
                    view.showFilters(scheduleFilterInteractor.getFilterOptions(filter, events))
                    // In day mode the fetch only feeds the filter options; the pages load their
                    // own days.
                    if (!getScheduleSettings().isDayMode()) {
                        showWeek(weekStart, days)
                    }
                }, { error ->
                    Logger.logException(error)
                    // A failed fetch shows the network error in both modes, after the exception is
                    // logged.
                    view.showNetworkError()
                })
        )
    }

    /** Moves from [previousDay] to [day]: the day pager follows, sliding for a neighbouring day. */
    fun selectDay(previousDay: Timestamp, day: Timestamp) {
        view.setSelectedDay(day)
        // Slides only for a neighbouring day: going from one day to the next is 1 day apart and
        // animates, while a jump of 4 days from the date picker moves without animation.
        view.scrollToDate(day, Math.abs(previousDay.daysBetween(day)) <= 1)
    }

    fun onEventItemClicked(item: ScheduleEventItem) {
        // An event without an activity definition or without an id opens its detail with 0 as the
        // definition id.
        navigator.openScheduleEventDetail(item.event.eventId, item.event.activityDefinition?.id?.toLong() ?: 0L)
    }

    /**
     * Fetches the week again so that the options offered reflect the current events and filter.
     */
    fun onFilterTypeClicked(filterType: ScheduleFilterInteractor.FilterType) {
        subscriptions.add(
            scheduleRetrieveInteractor.getEventsForWeek(weekStart())
                .applySchedulers()
                .subscribe({ days ->
                    val options = scheduleFilterInteractor.getFilterOptions(filter, days.values.flatten())[filterType] ?: emptyList()
                    // The sheet lets the user pick several options; the callback hands the choice
                    // to the filter interactor, then reloads so the rows and options follow it.
                    view.showFilterOptions(filterType.titleResId, BottomSheetFilterOptionAdapter.SelectionType.MULTIPLE, options) { selected ->
                        scheduleFilterInteractor.select(filter, filterType, selected)
                        // A day page does not reload on its own after a filter change, so the
                        // current one is refreshed here.
                        if (getScheduleSettings().isDayMode()) {
                            view.refreshCurrentDay()
                        }
                        // Runs in both modes: in week mode it rebuilds the list, in day mode it
                        // refreshes the filter options.
                        loadEvents()
                    }
                }, { error -> Logger.logException(error) })
        )
    }

    /** The screen stores the closed tip; the staff schedule tip follows the filter tip. */
    fun onTipClosed() {
        showNextTip()
    }

    /**
     * Shows at most one tip: the filter tip until it is switched off, then the staff schedule tip,
     * but only for coaches in clubs with the flexible schedule feature.
     */
    private fun showNextTip() {
        val prefs = VelratoAppBase.prefs
        // Both preferences default to true, so a user who has never closed a tip sees the filter
        // tip first.
        if (prefs.getBoolean("schedule_filter_tip_enabled", true)) {
            view.showFilterTip()
        } else if (userDetails.isCoach() && clubFeatures.hasFlexibleSchedule && prefs.getBoolean("staff_schedule_tip_enabled", true)) {
            view.showStaffScheduleTip()
        }
    }

    /**
     * Builds seven day sections from weekStart, each a header followed by its filtered events or
     * by one empty row, and ends with the week-end row.
     */
    private fun showWeek(weekStart: Timestamp, days: Map<Long, List<ScheduleEvent>>) {
        val items = ArrayList<ListItem>()
        var shownEvents = 0
        var loadedEvents = 0
        // Full weekday name, day and month name in the device's language, such as "Monday 3 March"
        // in English.
        val dayFormat = SimpleDateFormat("EEEE d MMMM", Locale.getDefault())
        for (dayIndex in 0 until 7) {
            // Each day is weekStart plus dayIndex calendar days; adding through Calendar keeps the
            // time of day steady across a daylight-saving change inside the week.
            val day = Timestamp.fromMillis(weekStart.toCalendar(weekStart).apply { add(Calendar.DAY_OF_YEAR, dayIndex) }.timeInMillis)
            val header = ScheduleHeaderItem(day, dayFormat.format(day.toDate()))
            // The map is keyed by the same time-zeroed millis that ScheduleHeaderItem uses as its
            // id; a day missing from the map counts as having no events.
            val dayEvents = days[day.withTime(0, 0, 0).millis] ?: emptyList()
            val filtered = scheduleFilterInteractor.applyFilter(filter, dayEvents)
            // Counted before filtering, so the state chosen below can tell a week emptied by the
            // filter from a week that had nothing.
            loadedEvents += dayEvents.size
            shownEvents += filtered.size
            items.add(header)
            if (filtered.isEmpty()) {
                items.add(ScheduleEmptyItem(header))
            } else {
                // Every event row carries its day's header.
                filtered.forEach { items.add(ScheduleEventItem(header, it)) }
            }
        }
        // Added whatever the days hold, so the list always ends with the way to the next week.
        items.add(ScheduleWeekEndItem())

        // Example: 6 events loaded with 0 left after filtering gives the filtered empty state; 0
        // loaded gives the no-results state; a single shown event on any day gives the list.
        when {
            shownEvents > 0 -> view.showEvents(items)
            loadedEvents > 0 -> view.showFilteredEmptyState()
            else -> view.showNoResultsEmptyState()
        }
    }

    /**
     * The start of the current week, moved by selectedWeekOffset weeks.
     */
    private fun weekStart(): Timestamp {
        val now = Timestamp.now()
        val calendar = now.getStartOfWeek(now)
        // Negative offsets go back: an offset of -1 gives the start of the previous week.
        calendar.add(Calendar.WEEK_OF_YEAR, selectedWeekOffset)
        return Timestamp.fromMillis(calendar.timeInMillis)
    }

    /** Weeks from the current week to the week of [date]. */
    private fun weekOffsetOf(date: Timestamp): Int {
        val now = Timestamp.now()
        // A double, so the division below is not truncated; rounding then absorbs a
        // daylight-saving hour: a gap of 2 weeks less one hour is about 1.994 weeks and rounds to
        // 2.
        val weekMillis = 7 * 24 * 60 * 60 * 1000.0
        // Both sides are taken at their own week start, so any day within a week gives the same
        // offset.
        return Math.round((date.getStartOfWeek(date).timeInMillis - now.getStartOfWeek(now).timeInMillis) / weekMillis).toInt()
    }
}
