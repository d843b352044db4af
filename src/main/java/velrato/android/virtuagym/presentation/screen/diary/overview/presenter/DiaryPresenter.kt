/*
 * Drives a diary list that opens at a chosen day and grows in whole-month steps in both
 * directions. attachView or selectDay first queries the earliest and latest dates that have data
 * on an Rx scheduler and stores them as diaryStartDay and diaryEndDay. It then launches a
 * coroutine that builds the first page from the current day forward. The paging methods move the
 * loaded window (loadedStartDay to loadedEndDay) three months at a time and call themselves until
 * enough items are counted. onListScrolled starts paging near either end, and isLoading keeps
 * loads from overlapping.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.presenter

import android.view.Menu
import rx.Single
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.widget.confirmation.model.ConfirmationTextFactory
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryCalenderEndItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryHeaderItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemClickInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription

/**
 * Most methods use the lateinit view, so attachView must run first. onListScrolled alone guards
 * itself, returning until the range query has set diaryStartDay and diaryEndDay.
 */
class DiaryPresenter @Inject constructor() : ScreenPresenter() {

    lateinit var view: View

    /**
     * Earliest and latest day with diary data, set by the range query in reloadDiaryFromDay. They
     * bound how far the paging methods go.
     */
    lateinit var diaryStartDay: Timestamp
    lateinit var diaryEndDay: Timestamp

    /**
     * Set by showLoading and cleared by hideLoading; while it is set, onListScrolled returns, so
     * only one load chain runs.
     */
    private var isLoading = false

    /**
     * Number of items handed to the view since the last reload, including the end item. It is
     * compared with LOADED_ENTRIES_MIN_AMOUNT to decide whether to keep loading.
     */
    private var itemCount = 0

    /**
     * Date window already requested. The next future page starts the day after loadedEndDay, and
     * the next past page ends the day before loadedStartDay.
     */
    private lateinit var loadedStartDay: Timestamp
    private lateinit var loadedEndDay: Timestamp

    /**
     * Timestamps of the outermost day items at each end, passed as the cursor argument of
     * getDiaryItemsForDays for the next page in that direction.
     */
    private lateinit var pastItemsCursor: Timestamp
    private lateinit var futureItemsCursor: Timestamp

    /**
     * Holds the range-query subscription and pending delayed messages.
     */
    private val subscriptions = CompositeSubscription()

    @Inject
    lateinit var diaryItemInteractor: DiaryItemInteractor

    @Inject
    lateinit var diaryItemClickInteractor: DiaryItemClickInteractor

    @Inject
    lateinit var confirmationTextFactory: ConfirmationTextFactory

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var diaryEventItemInteractor: DiaryEventItemInteractor

    /**
     * Gives the window and cursors a value before the first load sets them.
     */
    init {
        loadedStartDay = Timestamp.now()
        loadedEndDay = Timestamp.now()
        Timestamp.now()
        pastItemsCursor = Timestamp.now()
        futureItemsCursor = Timestamp.now()
    }

    /**
     * Reads the modified-activities data before preparing the view, then reloads around the view's
     * current day. That data later decides whether the first header is made sticky.
     */
    fun attachView(view: View) {
        this.view = view
        val modifiedActivitiesData = view.getModifiedActivitiesData()
        view.prepareForDiary()
        reloadDiaryFromDay(view.getCurrentDay(), modifiedActivitiesData)

        // Review ongoing Events to see if we need to update them to Done
        if (clubFeatures.hasSchedule) {
            // Launched on its own, so the diary reload does not wait for it.
            presenterScope.launch {
                diaryEventItemInteractor.markUndoneEventActivitiesDone()
            }
        }
    }

    private fun reloadDiaryFromDay(currentDay: Timestamp, modifiedActivitiesData: DiaryModifiedActivitiesData?) {
        showLoading()

        // Query the first and last day that has diary data
        val repository = diaryItemInteractor.diaryActivityItemRepository
        // The derived table combines activity timestamps with club event starts through UNION ALL,
        // so MIN and MAX in the outer select span both sources.
        val builder = SqlQueryBuilder()
        builder.select("MIN(min) as start, MAX(max) as end")
        builder.from("(SELECT MAX(timestamp) as max, MIN(timestamp) as min FROM actinst UNION ALL SELECT MAX(start) as max, MIN(start) as min FROM club_event)", "actinst")
        // The user's own stored activities outside plans gate the range.
        builder.where(repository.prefixColumn(ActivityTable.userId))
        builder.isEqualTo(repository.userDetails.userId)
        builder.and(repository.prefixColumn(ActivityTable.deleted))
        builder.isEqualTo(0)
        builder.and(repository.prefixColumn(ActivityTable.planinstId))
        builder.isNull()

        // The query runs inside a callable whose threads applySchedulers sets. Only a successful
        // result is handled, and the subscription is kept in subscriptions.
        subscriptions.add(
            RxJavaExtensionsUtils.subscribeOnSuccess(
                RxJavaExtensionsUtils.applySchedulers(
                    Single.fromCallable { SelectDatabaseOperation(builder.build()).execute() }.map { cursor -> repository.readStartAndEndDay(cursor) }
                )
            ) { list ->

                val defaultDay = currentDay
                // The result is read as a list whose first element is the start and whose last is
                // the end.
                val startDay = list.first()
                val endDay = list.last()

                // A value of 0 or less means no data at that end, so that bound falls back to
                // currentDay. An empty database gives start = end = currentDay.
                diaryStartDay = if (startDay.millis > 0) {
                    startDay
                } else {
                    defaultDay
                }

                diaryEndDay = if (endDay.millis > 0) {
                    endDay
                } else {
                    defaultDay
                }

                // The first window ends three months after currentDay, for example 15 January
                // gives 15 April, with the time reset by withTime(0, 0, 0).
                val loadedDiaryMaxEndDay = currentDay.toCalendar(currentDay).apply {
                    add(Calendar.MONTH, LOADED_ENTRIES_TIME_PERIOD_MONTHS)
                }.timeInMillis

                loadedEndDay = Timestamp.fromMillis(loadedDiaryMaxEndDay).withTime(0, 0, 0)

                // The first page is built only after the range is known, because the paging that
                // follows compares against diaryStartDay and diaryEndDay.
                presenterScope.launch {
                    loadInitialDiaryDays(currentDay, modifiedActivitiesData)
                }
            }
        )
    }

    /** The day the diary was last moved to, and the day at the top of the list. */
    var selectedDay: Timestamp = Timestamp.now()
    var visibleDay: Timestamp = Timestamp.now()

    /** Loads the diary again around [day] (the today button), as when it was opened at that day. */
    fun selectDay(day: Timestamp, modifiedActivitiesData: DiaryModifiedActivitiesData?) {
        selectedDay = day
        view.setSelectedDay(day)
        // Resets the count so the minimum is counted again for the rebuilt list.
        itemCount = 0
        reloadDiaryFromDay(day, modifiedActivitiesData)
    }

    fun onItemClicked(item: ListItem) = diaryItemClickInteractor.onItemClicked(item)

    fun showConfirmation(confirmationText: String) {
        // Empty text shows nothing. Otherwise the message appears after 500 ms, and the pending
        // delay is tracked in subscriptions.
        if (confirmationText.isNotEmpty()) {
            subscriptions.add(RxJavaExtensionsUtils.runAfterDelay({
                view.showMessage(confirmationText)
            }, 500L))
        }
    }

    /**
     * Builds the first page from currentDay to loadedEndDay and makes sure currentDay is at the
     * top, even when it has no data.
     */
    private suspend fun loadInitialDiaryDays(currentDay: Timestamp, modifiedActivitiesData: DiaryModifiedActivitiesData?) {
        loadedStartDay = currentDay

        val initialEntries = diaryItemInteractor.getDiaryItemsForDays(loadedStartDay, loadedEndDay, null, true).toMutableList()
        if (initialEntries.isNotEmpty()) {
            // Expects the interactor to return a DiaryDayItem first.
            val day = initialEntries.first() as DiaryDayItem
            val firstDay = day.timestamp
            if (!firstDay.isSameDay(currentDay)) {
                // The first item is not the current day.
                // Add the current day to the view with empty data.
                initialEntries.addAll(0, diaryItemInteractor.createDayItems(currentDay))
                // The year check covers the same month in different years, such as March of one
                // year against March of the next. A current day of 30 March with first data on 2
                // April adds an April divider at index 2.
                if (firstDay.getMonth() != currentDay.getMonth() || firstDay.getYear(firstDay) != currentDay.getYear(currentDay)) {
                    // The month has changed - add a new section for the month
                    initialEntries.add(2, diaryItemInteractor.createMonthDividerItem(firstDay))
                }
            }
        } else {
            // Database contains no entries yet - simply add the current day with empty data
            initialEntries.addAll(0, diaryItemInteractor.createDayItems(currentDay))
        }

        // Past paging continues backwards from currentDay.
        pastItemsCursor = currentDay

        // We set the cursor to the latest Diary Day.
        // This ensures that the DiaryDayItem cursor will be where the initial items
        // end if there are no additional results.
        val latestExistingItem = initialEntries.lastOrNull { it is DiaryDayItem } as? DiaryDayItem
        futureItemsCursor = latestExistingItem?.timestamp ?: Timestamp.now()

        initialEntries.add(DiaryCalenderEndItem())

        // Without modified activities data, the first header is made sticky
        if (modifiedActivitiesData == null) {
            val headerItem = initialEntries.first() as DiaryHeaderItem?
            headerItem?.isSticky = true
        }
        // The count restarts from this page's size. For example, 25 items are below 40, so future
        // months load at once.
        itemCount = initialEntries.size
        view.setItems(initialEntries)
        view.scrollToItem(initialEntries.first())

        // Past items are not loaded here; they load only when the list is scrolled near the top.
        if (itemCount < LOADED_ENTRIES_MIN_AMOUNT) {
            loadFutureDiaryItems()
        } else {
            hideLoading()
        }
    }

    /**
     * Stops once the window has passed diaryEndDay. Otherwise it requests the day after
     * loadedEndDay through three months and one day beyond it, so a loadedEndDay of 15 April asks
     * for 16 April through 16 July.
     */
    private suspend fun loadFutureDiaryItems() {
        if (loadedEndDay.isAfter(diaryEndDay)) {
            hideLoading()
            return
        }

        val calendar = loadedEndDay.toCalendar(loadedEndDay)
        calendar.add(Calendar.MONTH, LOADED_ENTRIES_TIME_PERIOD_MONTHS)
        calendar.add(Calendar.DAY_OF_YEAR, 1)

        val loadedDiaryMaxEndDay = Timestamp.fromMillis(calendar.timeInMillis).withTime(0, 0, 0)
        val loadedDiaryMinEndDay = Timestamp.fromMillis(loadedEndDay.toCalendar(loadedEndDay).apply {
            add(Calendar.DAY_OF_YEAR, 1)
        }.timeInMillis)

        // Forward loading passes futureItemsCursor and true; loadPastDiaryItems passes
        // pastItemsCursor and false.
        val newDiaryDays = diaryItemInteractor.getDiaryItemsForDays(loadedDiaryMinEndDay, loadedDiaryMaxEndDay, futureItemsCursor, true)

        view.appendItems(newDiaryDays)

        // The window moves even when the page is empty, so repeated empty pages still reach
        // diaryEndDay and end the recursion.
        loadedEndDay = loadedDiaryMaxEndDay
        itemCount += newDiaryDays.size

        // We set the cursor to the latest Diary Day.
        // This ensures that the DiaryDayItem cursor will be where the loaded items
        // end if there are no additional results.
        if (newDiaryDays.isNotEmpty()) {
            val latestExistingItem = newDiaryDays.lastOrNull { it is DiaryDayItem } as? DiaryDayItem
            futureItemsCursor = latestExistingItem?.timestamp ?: Timestamp.now()
        }

        // Recurses in the same coroutine until 40 items are counted or the range end is passed;
        // only then is the loader hidden.
        if (itemCount < LOADED_ENTRIES_MIN_AMOUNT) {
            loadFutureDiaryItems()
        } else {
            hideLoading()
        }
    }

    /**
     * Stops when loadedStartDay is at or before diaryStartDay. Otherwise it requests three months
     * and one day before loadedStartDay through the day before it, so 15 January asks for 14
     * October through 14 January.
     */
    private suspend fun loadPastDiaryItems() {
        if (!loadedStartDay.isAfter(diaryStartDay)) {
            hideLoading()
            return
        }

        val loadedDiaryMinStartDay = Timestamp.fromMillis(loadedStartDay.toCalendar(loadedStartDay).apply {
            add(Calendar.MONTH, -LOADED_ENTRIES_TIME_PERIOD_MONTHS)
            // Remove - 1 of the calendar instance, because we loaded that into the view already!
            add(Calendar.DAY_OF_YEAR, -1)
        }.timeInMillis)

        val loadedDiaryMaxStartDay = Timestamp.fromMillis(loadedStartDay.toCalendar(loadedStartDay).apply {
            add(Calendar.DAY_OF_YEAR, -1)
        }.timeInMillis)

        val newDiaryDays = diaryItemInteractor.getDiaryItemsForDays(loadedDiaryMinStartDay, loadedDiaryMaxStartDay, pastItemsCursor, false)

        // Prepending puts the oldest day first, so its timestamp becomes the next past cursor. An
        // empty page leaves the cursor as it was.
        view.prependItems(newDiaryDays)
        loadedStartDay = loadedDiaryMinStartDay
        itemCount += newDiaryDays.size

        if (newDiaryDays.isNotEmpty())
            pastItemsCursor = (newDiaryDays.first() as DiaryDayItem).timestamp

        if (itemCount < LOADED_ENTRIES_MIN_AMOUNT) {
            loadPastDiaryItems()
        } else {
            hideLoading()
        }
    }

    /**
     * Takes the visible index range of the list.
     */
    fun onListScrolled(firstVisibleItemIndex: Int, lastVisibleItemIndex: Int) {
        if (!::diaryStartDay.isInitialized || !::diaryEndDay.isInitialized) return

        // Don't allow double loading.
        if (isLoading) return

        // Only continue while not all entries on both ends are loaded yet
        if (!(loadedEndDay.millis >= diaryEndDay.millis && loadedStartDay.millis <= diaryStartDay.millis)) {
            // For example, itemCount 45 with last visible index 38 leaves 7 items, which is below
            // 10, so future items load.
            val itemsLeft = itemCount - lastVisibleItemIndex
            // Near the top, the past load sets isLoading first, and the !isLoading check below
            // then blocks a second load in the same call.
            if (firstVisibleItemIndex < LOAD_MORE_INDICATOR) {
                // Reached top of list and not all entries are loaded yet? Load older entries.
                showLoading()
                presenterScope.launch {
                    loadPastDiaryItems()
                }
            }
            if (itemsLeft < LOAD_MORE_INDICATOR && !isLoading) {
                // Reached end of list and not all entries are loaded yet? Load next entries.
                showLoading()
                presenterScope.launch {
                    loadFutureDiaryItems()
                }
            }
        }
    }

    private fun hideLoading() {
        isLoading = false
        view.hideLoader()
    }

    private fun showLoading() {
        isLoading = true
        view.showLoader()
    }

    /**
     * setItems replaces the list, appendItems and prependItems extend it, and scrollToItem is
     * called once after the first page.
     */
    interface View {
        fun getCurrentDay(): Timestamp
        fun updateOptionsMenu(menu: Menu?, currentMenuType: Int)
        fun prepareForDiary()
        fun showLoader()
        fun hideLoader()
        fun getModifiedActivitiesData(): DiaryModifiedActivitiesData?
        fun scrollToItem(item: ListItem)
        fun showMessage(message: String)
        fun setSelectedDay(timestamp: Timestamp?)
        fun setItems(items: List<ListItem>)
        fun appendItems(items: List<ListItem>)
        fun prependItems(items: List<ListItem>)
    }

    companion object {

        /**
         * Distance in items from either end that triggers another page.
         */
        private const val LOAD_MORE_INDICATOR = 10
        /**
         * Item total the recursive loaders aim for, which is 40.
         */
        private const val LOADED_ENTRIES_MIN_AMOUNT = 20 * 2
        /**
         * Step in months by which each page moves the loaded window.
         */
        private const val LOADED_ENTRIES_TIME_PERIOD_MONTHS = 3
    }
}
