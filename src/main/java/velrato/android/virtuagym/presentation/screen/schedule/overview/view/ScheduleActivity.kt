/*
 * Shows a gym schedule as either a scrolling week list or a swipeable pager with one page per day,
 * and acts as the View that SchedulePresenter drives. The presenter is attached last in onCreate
 * and then calls back into methods such as showLoading, showEvents, setupDayPager and the
 * empty-state methods. The week pager, the event list and the sticky header are kept in step
 * through shared fields. autoScrolling stops programmatic list scrolls from moving the week pager
 * back. listBottomPadding is worked out once for each event list. items mirrors what the adapter
 * shows. Results from request code 24 patch the interactor's day or week event caches so an edited
 * event shows up without a reload.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.Language
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.applyDefaultStyle
import velrato.android.common.extensions.setTintColor
import velrato.android.common.extensions.getPlural
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onSafeClick
import velrato.android.common.extensions.setupDefaults
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionAdapter
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarSetup
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.extensions.getCurrentFragment
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterInteractor
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.ScheduleFilterModel
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEmptyItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleEventItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.model.item.ScheduleHeaderItem
import velrato.android.virtuagym.presentation.screen.schedule.overview.presenter.SchedulePresenter
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.presenter.ScheduleDayPresenter
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.view.ScheduleDayAdapter
import velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.view.ScheduleDayFragment
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPager
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.activity_schedule.*
import java.util.Calendar
import javax.inject.Inject
import kotlin.math.ceil

/**
 * Receives every presenter callback; adapters and listeners are built in onCreate before
 * presenter.attach, so callbacks that reach eventAdapter or week_pager find them initialised.
 */
class ScheduleActivity : FitnessBaseActivity(), SchedulePresenter.View {

    companion object {
        /**
         * Intent extra keys read by the clubId, presetFilter and startDate getters; startDate uses
         * a non-null cast, so the start date extra must be present before startDate is first read.
         */
        private object Extras {
            const val EXTRA_START_DATE = "extra_start_date"
            const val EXTRA_CLUB_ID = "extra_club_id"
            const val EXTRA_PRESET_FILTER = "extra_preset_filter"
        }
    }

    // Injected.

    @Suppress("MemberVisibilityCanBePrivate")
    @Inject
    lateinit var presenter: SchedulePresenter

    /**
     * Colour used only to tint the toolbar menu icons in onPrepareOptionsMenu.
     */
    @Inject
    lateinit var accentColor: AccentColor

    // Utility.

    private var staffScheduleVisible = false

    // Views.

    private lateinit var eventAdapter: ScheduleEventAdapter
    /**
     * Created only in setupDayPager, which is why scrollToDate checks isInitialized before using
     * it.
     */
    private lateinit var dayPagerAdapter: ScheduleDayAdapter
    /**
     * True while the list is positioned by code; onScrolled then leaves the week pager alone, so a
     * programmatic scroll cannot feed back into the date selection. It is cleared when scrolling
     * goes idle or at the end of showEvents.
     */
    private var autoScrolling = false
    /**
     * Null means the extra bottom padding has not been worked out for the current list; showEvents
     * resets it so the next scroll measures it again.
     */
    private var listBottomPadding: Int? = null
    /**
     * Copy of the list given to eventAdapter; scrollToToday searches it for headers and
     * updateEvent rebuilds it.
     */
    private var items = ArrayList<ListItem>()
    /**
     * One sheet instance is reused for every filter type; each call to setup replaces its title,
     * options and listener.
     */
    private val filterOptionFragment = BottomSheetFilterOptionFragment()

    override fun showFilterOptions(
        title: Int,
        selectionType: BottomSheetFilterOptionAdapter.SelectionType,
        options: List<BottomSheetFilterOptionItem>,
        listener: (selectedOptions: List<BottomSheetFilterOptionItem>) -> Unit
    ) {
        // Wraps the presenter's listener so that confirming a selection first dismisses the sheet
        // and then hands over the chosen options.
        val bottomSheetListener = object : BottomSheetFilterOptionFragment.Listener {
            override fun onSelectionConfirmed(selectedOptions: List<BottomSheetFilterOptionItem>) {
                filterOptionFragment.dismiss()
                listener(selectedOptions)
            }
        }

        // title is a string resource id, resolved here into the text shown on the sheet.
        val titleString = resources.getString(title)
        filterOptionFragment.setup(titleString, selectionType, options, bottomSheetListener)

        filterOptionFragment.showBottomSheet(screen_container)
    }

    // ViewPresenter.

    override fun showDatePicker() {
        // The calendar opens at the day currently selected in the week pager.
        val selectedDay = week_pager.currentSelectedDay
        // presenter.currentSelectedDay is overwritten only after the branch, so in day mode
        // selectDay gets the old day first and the picked date second.
        val newFragment = MonthCalendarBottomSheetFragment.newInstanceAsDatePicker(MonthCalendarSetup(selectedDay)) { date ->
            if (presenter.getScheduleSettings().isDayMode()) {
                presenter.selectDay(presenter.currentSelectedDay, date)
            } else {
                presenter.view.setSelectedDay(date)

                // Compares the ends of the two weeks; for example, a Tuesday and a Friday of the
                // same week match, so the list scrolls to the new day's header. A date in another
                // week gets no scroll here.
                if (presenter.currentSelectedDay.endOfWeek() == date.endOfWeek()) {
                    presenter.view.scrollToToday(true)
                }
            }
            presenter.currentSelectedDay = date
        }

        newFragment.showBottomSheet(screen_container)
    }

    /**
     * invalidateOptionsMenu makes onPrepareOptionsMenu run again, and that is where the flag
     * actually shows or hides the menu item.
     */
    override fun setStaffScheduleVisible(visible: Boolean) {
        this.staffScheduleVisible = visible
        invalidateOptionsMenu()
    }

    override fun scrollToDate(date: Timestamp, smooth: Boolean) {
        // Does nothing in week mode, where setupDayPager has not created the adapter.
        if (::dayPagerAdapter.isInitialized) {
            val position = dayPagerAdapter.getPosition(date)
            day_pager.setCurrentItem(position, smooth)
        }
    }

    override fun scrollToToday(smooth: Boolean) {
        // Looks for the header of the week pager's selected day; indexOfFirst gives -1 when the
        // list has no such header, and then nothing scrolls.
        val todayItemPosition = items.indexOfFirst { it is ScheduleHeaderItem && it.date.isSameDay(week_pager.currentSelectedDay) }

        if (todayItemPosition >= 0) {
            val layoutManager = list.layoutManager as LinearLayoutManager

            if (smooth) {
                list.stopScroll()
                // Marks the scroll as programmatic so onScrolled does not move the week pager
                // while the animation runs; onScrollStateChanged clears it at idle.
                autoScrolling = true

                val smoothScroller = object : LinearSmoothScroller(this) {
                    override fun getVerticalSnapPreference(): Int {
                        // Snaps the target header to the top of the list instead of scrolling only
                        // far enough to bring it into view.
                        return LinearSmoothScroller.SNAP_TO_START
                    }

                    // Caps long jumps: a distance the scroller would animate over 900 ms takes 500
                    // ms instead.
                    override fun calculateTimeForScrolling(dx: Int): Int {
                        // Limit scroll duration to 500ms maximum.
                        return Math.min(500, super.calculateTimeForScrolling(dx))
                    }
                }
                smoothScroller.targetPosition = todayItemPosition
                layoutManager.startSmoothScroll(smoothScroller)
            } else {
                // An offset of 0 puts the header flush with the top without animation.
                layoutManager.scrollToPositionWithOffset(todayItemPosition, 0)
            }
        }
    }

    /**
     * Falls back to 0 when the intent has no club id.
     */
    override val clubId: Long
        get() = intent.getLongExtra(Extras.EXTRA_CLUB_ID, 0)

    override fun showLoading() {
        no_content_view.gone()
        sticky_header.gone()
        list.gone()
        loader.visible()
    }

    /**
     * Closing the card tells the presenter and stores false under the preference key, so the tip
     * can be turned off for later visits.
     */
    override fun showStaffScheduleTip() {
        staff_schedule_tip_card.show(
            resources.getString(R.string.schedule_staff_schedule_tip_title),
            resources.getString(R.string.schedule_staff_schedule_tip_explanation),
            object : TipCard.Listener {
                override fun onCloseClicked() {
                    presenter.onTipClosed()
                    VelratoAppBase.prefs.putBoolean("staff_schedule_tip_enabled", false)
                }
            }
        )

        // Counts how many 24dp slots fit across the screen width, rounded up; at 1080 px wide and
        // 3x density, 24dp is 72 px and 1080 / 72 gives 15.
        val finalButtonCount = ceil(resources.displayMetrics.widthPixels / 24.dpToPx(this).toFloat()).toInt()
        // 18 is used when the width yields no slots; with 15 slots, setArrowPosition receives 13
        // and 15.
        val buttonCount = if (finalButtonCount > 0) finalButtonCount else 18
        staff_schedule_tip_card.setArrowPosition(buttonCount - 2, buttonCount)
        staff_schedule_tip_card.visible()
    }

    override fun refreshCurrentDay() {
        // Asks only the day page currently shown to refresh; if that fragment is not a
        // ScheduleDayFragment, the safe cast yields null and nothing happens.
        val currentFragment = day_pager.getCurrentFragment(supportFragmentManager) as? ScheduleDayFragment
         currentFragment?.presenter?.refresh()
    }

    override fun finish() {
        // The exit animation is set after super.finish so it replaces the default transition for
        // this close.
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun showEvents(scheduleEventItems: List<ListItem>) {
        // Copies the list so later edits in updateEvent do not change the presenter's list.
        this.items = ArrayList(scheduleEventItems)

        no_content_view.gone()
        sticky_header.visible()
        list.visible()
        loader.gone()

        // Marks the positioning below as programmatic, and clears the padding so it is measured
        // again for the new list.
        autoScrolling = true
        listBottomPadding = null
        eventAdapter.setItems(items)

        // Runs once, on the first showEvents when the start date is today: it aims at the next
        // event still to come today instead of the day's header.
        if (initialScrollPending && startDate.isToday()) {
            initialScrollPending = false

            val now = Timestamp.now().millis
            // First event item starting today after the current time; -1 if every event today has
            // already started.
            val todayIndex = items.indexOfFirst {
                if (it is ScheduleEventItem) {
                    it.event.startDate.isToday() && now < it.event.startDate.millis
                } else {
                    false
                }
            }

            // Needs an index of at least 2 and places the item just before the upcoming event at
            // the top. For an upcoming event at index 5 whose previous item is also an event, item
            // 4 is placed 52dp below the top. Index -1, 0 or 1 falls back to the header scroll.
            if (todayIndex - 1 > 0) {
                val extraOffset = if (items[todayIndex - 1] is ScheduleEventItem) {
                    52.dpToPx(this)
                } else 0

                val layoutManager = list.layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(todayIndex - 1, extraOffset)
            } else {
                scrollToToday(false)
            }
        } else {
            scrollToToday(false)
        }

        // The scrolls above are not animated, so the flag is cleared at once, and the week pager
        // is re-synced here instead of through onScrolled.
        autoScrolling = false
        week_pager.showDate(week_pager.currentSelectedDay)

        // Sets the sticky header from the selected day's header directly, because no scroll event
        // may fire after the jump.
        val today = week_pager.currentSelectedDay
        val todayItem = scheduleEventItems.firstOrNull {
            it is ScheduleHeaderItem && it.date.isSameDay(today)
        }

        if (todayItem != null) {
            sticky_header.text = (todayItem as ScheduleHeaderItem).title
        }
    }

    /**
     * Differs from showNoResultsEmptyState only in its message, shown when filters removed every
     * event of the week.
     */
    override fun showFilteredEmptyState() {
        loader.gone()
        showEmptyState(R.drawable.ic_calendar_two_tone, R.string.schedule_no_filtered_results_for_week_empty_state)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 24 is handled. RESULT_OK passes the data on to this screen's caller
        // and closes it, while RESULT_CANCELED may carry an edited event inside the
        // extra_flow_data bundle.
        when (requestCode) {
            24 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }
                    Activity.RESULT_CANCELED -> {
                        // A cancel with no data, no bundle or no ScheduleEvent under extra_event
                        // returns without touching any cache.
                        data ?: return
                        val extraData = data.getBundleExtra("extra_flow_data")
                        val updatedEvent = extraData?.getSerializable("extra_event") as? ScheduleEvent
                            ?: return
                        if (presenter.getScheduleSettings().isDayMode()) {
                            // Replace the updated event in the cached list of its day.
                            val interactor = presenter.getScheduleInteractor()
                            val cacheEventsUpdateStartTime = System.currentTimeMillis()
                            // The day cache is keyed by the start-of-day millis of the event's
                            // start. The event with the same id is swapped in, and a day with no
                            // cached list ends up storing an empty list.
                            val dayStartMillis = updatedEvent.startDate.withTime(0, 0, 0).millis
                            interactor.dayEventsCache[dayStartMillis] =
                                (interactor.dayEventsCache[dayStartMillis] ?: emptyList()).map { event ->
                                    if (event.eventId == updatedEvent.eventId) updatedEvent else event
                                }
                            Logger.d("Updateing cache time: ${System.currentTimeMillis() - cacheEventsUpdateStartTime}ms")
                            // Changing the cache alone does not redraw anything, so the visible
                            // day page is asked to refresh.
                            presenter.view.refreshCurrentDay()
                        } else {
                            // Replace the updated event in the first cached list that contains it.
                            val interactor = presenter.getScheduleInteractor()
                            val cacheEventsUpdateStartTime = System.currentTimeMillis()
                            // Each week cache maps keys to event lists. The firstOrNull predicate
                            // replaces the matching list as a side effect and returns true, so
                            // only the first list holding that event id is updated before the
                            // break.
                            for (weekCache in interactor.weekEventsCache.values) {
                                val updatedEntry = weekCache.entries.firstOrNull { entry ->
                                    if (entry.value.any { it.eventId == updatedEvent.eventId }) {
                                        weekCache[entry.key] = entry.value.map { event ->
                                            if (event.eventId == updatedEvent.eventId) updatedEvent else event
                                        }
                                        true
                                    } else {
                                        false
                                    }
                                }
                                if (updatedEntry != null) {
                                    break
                                }
                            }
                            Logger.d("Updateing cache time: ${System.currentTimeMillis() - cacheEventsUpdateStartTime}ms")
                            // Week mode patches the items already on screen instead of reloading.
                            presenter.view.updateEvent(updatedEvent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Null when no preset filter was passed in the intent.
     */
    override val presetFilter: ScheduleFilterModel?
        get() = intent.getSerializableExtra(Extras.EXTRA_PRESET_FILTER) as ScheduleFilterModel?

    override val startDate: Timestamp
        get() = intent.getSerializableExtra(Extras.EXTRA_START_DATE) as Timestamp

    /**
     * Position of the start date within the week pager, as calculated by week_pager.getPosition.
     */
    override val startDatePosition: Int
        get() = week_pager.getPosition(startDate)

    /**
     * Order matters: the layout must be set before the synthetic view references are used,
     * injection must come before presenter is read, and attach comes last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule)

        Injector.obtain(this).inject(this)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        // Coaches get the client schedule title; all other users get the plain schedule title.
        toolbar.setTitle(if (userDetails.isCoach()) R.string.client_schedule else R.string.schedule)
        toolbar.applyDefaultStyle()
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        eventAdapter = ScheduleEventAdapter(
            object : ScheduleEventItemViewHolder.EventItemListener {
                override fun onItemClicked(eventItem: ScheduleEventItem) {
                    presenter.onEventItemClicked(eventItem)
                }
            },
            object : ScheduleWeekEndItemDeletegateAdapter.ViewHolder.WeekEndItemListener {
                override fun onNextWeekClicked() {
                    // Moves one week ahead of the selected day, then to the first day of the week
                    // as given by a calendar built from now; a Wednesday with weeks starting on
                    // Monday leads to the following Monday.
                    val today = week_pager.currentSelectedDay
                    val startOfNextWeek = Timestamp.fromMillis(
                        today.toCalendar(today).apply {
                            add(Calendar.WEEK_OF_YEAR, 1)
                            set(Calendar.DAY_OF_WEEK, Timestamp.now().toCalendar(Timestamp.now()).firstDayOfWeek)
                        }.timeInMillis
                    )
                    setSelectedDay(startOfNextWeek)
                }
            }
        )

        list.linkedViewPager = week_pager.getViewPager() as ViewPager2

        // On each scroll, updates the sticky header and the week pager from the first visible
        // item, and adds bottom padding once.
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                if (firstVisibleItem >= 0) {
                    // Header items use their own title, events and empty items use their header's
                    // title, an event with no header gives an empty title, and any other item
                    // keeps the current text.
                    sticky_header.text = when (val firstItem = eventAdapter.getItem(firstVisibleItem)) {
                        is ScheduleHeaderItem -> firstItem.title
                        is ScheduleEventItem -> firstItem.header?.title ?: ""
                        is ScheduleEmptyItem -> firstItem.header.title
                        else -> sticky_header.text
                    }

                    // Sync the week pager with the date of the first visible item.
                    val firstScheduleItemDate = when (val firstItem = eventAdapter.getItem(firstVisibleItem)) {
                        is ScheduleHeaderItem -> firstItem.date
                        is ScheduleEventItem -> firstItem.header?.date
                        is ScheduleEmptyItem -> firstItem.header.date
                        else -> null
                    }

                    // Only user-driven scrolls move the week pager; programmatic scrolls set
                    // autoScrolling to skip this.
                    if (firstScheduleItemDate != null && !autoScrolling) {
                        week_pager.showDate(firstScheduleItemDate)
                    }
                }

                // Pretty much, if we're the near the bottom, this will make it so the last item can be scrolled to the top.
                if (listBottomPadding == null) {
                    // Measured once, when the second-to-last item is visible, to add enough
                    // padding for the last rows to reach the top.
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    if (lastVisibleItem >= eventAdapter.itemCount - 2) {
                        // If that row has no laid-out view yet, the padding stays null and the
                        // next scroll tries again.
                        val lastView = layoutManager.findViewByPosition(eventAdapter.itemCount - 2)

                        if (lastView != null) {
                            val largeMargin: Int = 48.dpToPx(this@ScheduleActivity)
                            val smallMargin: Int = 8.dpToPx(this@ScheduleActivity)
                            // Example at 3x density: a list 1600 px high, a header 100 px high and
                            // a row 200 px high give 1600 - 100 - 200 - 24 - 144 + 4 = 1136 px of
                            // bottom padding.
                            listBottomPadding = list.measuredHeight - sticky_header.measuredHeight - lastView.measuredHeight - smallMargin - largeMargin + 4

                            list.setPadding(
                                list.paddingLeft,
                                list.paddingTop,
                                list.paddingRight,
                                listBottomPadding!!
                            )
                        }
                    }
                }

                super.onScrolled(recyclerView, dx, dy)
            }

            // Reaching idle ends a smooth scroll started by scrollToToday, so user scrolls sync
            // the week pager again.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoScrolling = false
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        // The casts to LinearLayoutManager in the scroll listener, scrollToToday and showEvents
        // rely on this layout manager.
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = eventAdapter
        list.setupDefaults()
        week_pager.selectDate(startDate)
        week_pager.setOnDateChangeListener(object : velrato.android.virtuagym.presentation.widget.weekpager.WeekPager.DateChangedListener {
            // Stores the new week offset, then reloads in the current mode: day mode moves from
            // the old day to the pager's day, and week mode loads the week's events.
            override fun onWeekChanged(weekOffset: Int) {
                presenter.selectedWeekOffset = weekOffset
                val currentSelectedDay = week_pager.currentSelectedDay
                if (presenter.getScheduleSettings().isDayMode()) {
                    presenter.selectDay(presenter.currentSelectedDay, currentSelectedDay)
                } else {
                    presenter.loadEvents()
                }
                presenter.currentSelectedDay = currentSelectedDay
            }

            override fun onDateSelected(date: Timestamp) {
                if (presenter.getScheduleSettings().isDayMode()) {
                    presenter.selectDay(presenter.currentSelectedDay, date)
                } else {
                    // In week mode, scrollToToday scrolls to the header of the week pager's
                    // selected day, which is the date just picked.
                    presenter.view.scrollToToday(true)
                }
                presenter.currentSelectedDay = date
            }
        })

        // From here on the presenter may call any View method.
        presenter.attach(this)
    }

    override fun updateEvent(event: ScheduleEvent) {
        // Replaces every event item with the same event id and keeps its header; headers and other
        // item types pass through unchanged.
        val newItems = items.map {
            if (it !is ScheduleEventItem) return@map it
            return@map if (it.event.eventId != event.eventId) {
                it
            } else {
                ScheduleEventItem(it.header, event)
            }
        }
        items = ArrayList(newItems)
        eventAdapter.setItems(items)
    }

    override fun showFilterTip() {
        schedule_filter_tip_card.show(
            resources.getString(R.string.schedule_filter_tip_title),
            resources.getString(R.string.schedule_filter_tip_explanation),
            object : TipCard.Listener {
                override fun onCloseClicked() {
                    presenter.onTipClosed()
                    VelratoAppBase.prefs.putBoolean("schedule_filter_tip_enabled", false)
                }
            }
        )
        // The filter tip passes 1 and 3 to setArrowPosition, unlike the width-based values used
        // for the staff tip.
        schedule_filter_tip_card.setArrowPosition(1, 3)
        schedule_filter_tip_card.visible()
    }

    override fun showNoResultsEmptyState() {
        loader.gone()
        showEmptyState(R.drawable.ic_calendar_two_tone, R.string.schedule_no_results_for_week_empty_state)
    }

    override fun showFilters(filterMap: Map<ScheduleFilterInteractor.FilterType, List<BottomSheetFilterOptionItem>>) {
        // Rebuilds every button on each call, and a filter type with no options gets no button.
        filter_type_collection.removeAllViews()

        filterMap.forEach { (filterType, filters: List<BottomSheetFilterOptionItem>) ->
            if (filters.isNotEmpty()) {
                val filterButton = BrandAwareFilterButton(this)
                filter_type_collection.addView(filterButton)

                val selectedFilters = filters.filter {
                    it.isSelected
                }

                // The label depends on the number of options selected. Three selected gives "3"
                // plus the lowercased plural name, one gives that option's own name, and none
                // gives the type's "all" string.
                val filterTypeName = when {
                    selectedFilters.size > 1 -> "${selectedFilters.size} ${resources.getPlural(filterType.pluralResId, selectedFilters.size)}"
                        .toLowerCase(Language.getSupportedDefaultLocale())
                    selectedFilters.size == 1 -> selectedFilters[0].name
                    else -> resources.getString(filterType.allResId)
                }

                filterButton.text = filterTypeName

                // A button is active when at least one of its options is selected.
                if (selectedFilters.isNotEmpty()) {
                    filterButton.activate()
                } else {
                    filterButton.deactivate()
                }

                // Passes 1000 to onSafeClick together with the click handler, which forwards the
                // filter type to the presenter.
                filterButton.onSafeClick({
                    presenter.onFilterTypeClicked(filterType)
                }, 1000)
            }
        }
        // Scrolls the filter strip back to its start after rebuilding.
        filters_container.scrollTo(0, 0)
    }

    override fun setupDayPager() {
        // Each day page loads its events through the interactor using the presenter's current
        // filter.
        dayPagerAdapter = ScheduleDayAdapter(this, object : ScheduleDayFragment.Listener {
            override suspend fun loadEvents(timestamp: Timestamp): ScheduleDayPresenter.EventDayResults =
                presenter.getScheduleInteractor().getEventsForDay(presenter.getScheduleFilter(), timestamp)

            override fun onItemClicked(item: ScheduleEventItem) {
                presenter.onEventItemClicked(item)
            }
        })
        day_pager.visible()
        day_pager.adapter = dayPagerAdapter
        // Starting page of the day adapter.
        day_pager.setCurrentItem(10000, false)

        // Keeps two pages on each side of the current day alive so neighbouring days are ready
        // when swiped to.
        day_pager.offscreenPageLimit = 2
        day_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Swiping to a page selects that page's date in the week pager.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setSelectedDay(dayPagerAdapter.getDate(position))
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates into the toolbar's menu; onPrepareOptionsMenu then looks up both items by id.
        toolbar.inflateMenu(R.menu.menu_schedule)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_schedule_staff_schedule -> {
                // The staff schedule web view always opens at the current time, not at the
                // selected day.
                presenter.navigator.openScheduleWebview(Timestamp.now())
                return true
            }
            R.id.menu_schedule_calendar -> {
                presenter.view.showDatePicker()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) : Boolean {
        val staffScheduleMenuItem = menu.findItem(R.id.menu_schedule_staff_schedule)
        // Reads the flag set in setStaffScheduleVisible; both icons are tinted with the accent
        // colour each time the menu is prepared.
        staffScheduleMenuItem.isVisible = staffScheduleVisible

        staffScheduleMenuItem.icon?.let {
            it.setTintColor(accentColor.getColor())
        }
        menu.findItem(R.id.menu_schedule_calendar).icon?.let {
            it.setTintColor(accentColor.getColor())
        }

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Sets the selected [Timestamp] to the day picker.
     * @param selectedDay the date to set.
     */
    override fun setSelectedDay(selectedDay: Timestamp) {
        week_pager.selectDate(selectedDay)
    }

    override fun onResume() {
        super.onResume()
        // Tracks the schedule screen on every resume, including returns from other screens.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_OVERVIEW)
    }

    override fun showNetworkError() {
        loader.gone()
        showEmptyState(R.drawable.ic_no_network_empty_state, R.string.error_no_network_connection)
    }

    /**
     * Cleared only by the branch in showEvents that runs when the start date is today.
     */
    private var initialScrollPending = true

    /**
     * Hides the list, sticky header and loader, and shows the icon at 48dp square with no button.
     */
    private fun showEmptyState(@DrawableRes emptyStateIcon: Int, @StringRes emptyStateMessage: Int) {

        sticky_header.gone()
        list.gone()
        loader.gone()

        no_content_view.setContent(emptyStateIcon, emptyStateMessage)
        val padding = 48.dpToPx(this)
        no_content_view.setIconSize(padding, padding)
        no_content_view.hideButton()
        no_content_view.visibility = View.VISIBLE
    }
}
