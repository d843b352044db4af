/*
 * Drives one page of the month calendar by forwarding day taps from the page bus to the view's
 * listener and loading that month's activity markers from the database. startObserving needs view
 * set first, because both the bus callback and the load read it. Neither step runs in date picker
 * mode, and a missing calendarSetup blocks them too, since the check compares against false. The
 * query joins activity instances to their definitions and keeps the user's undeleted rows in the
 * month, oldest first.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page.presenter

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.ui.activity.presentation.widget.monthcalendar.ActivityCalendarPagerAdapter
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarSetup
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.model.ActivityCalendarDayItemRepository
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.model.MonthCalendarItem

import javax.inject.Inject

import kotlinx.coroutines.launch

import rx.subscriptions.CompositeSubscription

/**
 * Presenter for a page of the activity month calendar
 */
class ActivityCalendarPagePresenter @Inject constructor() :
    ScreenPresenter() {

    interface View {
        val displayedDay: Timestamp
        val calendarSetup: MonthCalendarSetup?
        val listener: ActivityCalendarPagerAdapter.Listener?

        fun showItems(items: List<MonthCalendarItem>)
        fun openDay(day: Timestamp)
    }

    @Inject
    lateinit var activityCalendarDayItemRepository: ActivityCalendarDayItemRepository

    @Inject
    lateinit var bus: ActivityCalendarPageBus

    lateinit var view: View
    /**
     * This is set only after the load finishes, and because it is lateinit, reading it earlier
     * throws.
     */
    lateinit var items: List<MonthCalendarItem>
    val subscriptions = CompositeSubscription()


    fun startObserving() {
        subscriptions.add(bus.subscribe(ActivityCalendarPageBus.dayClicked) {
            if (view.calendarSetup?.datePickerMode == false) {
                // The bus payload is cast to Timestamp, so any other payload type throws
                // ClassCastException.
                view.listener?.openWeekForClickedDay(it as Timestamp)
            }
        })

        if (view.calendarSetup?.datePickerMode == false) {
            presenterScope.launch {
                val timeStamp = view.displayedDay
                // displayedDay is read once, and the first and last day of its month bound the
                // query.
                items =
                    activityCalendarDayItemRepository.selectDayItems(getItemForDayQuery(timeStamp.startOfMonth(), timeStamp.endOfMonth()))
                view.showItems(items)
            }
        }
    }

    // activity definitions 161 and 517 are only included when they have no steps
    private fun getItemForDayQuery(start: Timestamp, end: Timestamp): SqlQueryBuilder.SqlQuery {
        val actinst = "actinst"
        val activityDef = "activitydef"
        val actdefid = "actdefid"

        System.currentTimeMillis()
        // The range runs from midnight of the start day to the end of the end day, so with start
        // on the 1st and end on the 30th every activity on the 30th is kept.
        val startSeconds = start.withTime(0, 0, 0).seconds
        val endSeconds = end.atEndOfDay().seconds

        val join: String =
            "$actinst.${ActivityTable.activityDefinitionId}=$activityDef.$actdefid"
        val b = SqlQueryBuilder()

        b.select(ActivityTable.timestamp, ActivityTable.done, ActivityTable.eventId)
        b.from(actinst, activityDef)
        b.where(join)

        b.and(ActivityTable.userId)
        b.isEqualTo(activityCalendarDayItemRepository.userDetails.getUserId())
        b.and(ActivityTable.timestamp)
        b.atLeast(startSeconds)
        b.and(ActivityTable.timestamp)
        b.atMost(endSeconds)
        // The steps column is not table-qualified, so it must exist in only one of the two joined
        // tables for the query to run.
        b.and(
            "((${ActivityTable.steps} IS NULL OR ${ActivityTable.steps} = 0) OR " +
                "($actinst.${ActivityTable.activityDefinitionId} != 161 AND " +
                "$actinst.${ActivityTable.activityDefinitionId} != 517))"
        )

        b.and("$actinst.${ActivityTable.deleted}")
        b.isEqualTo(0)
        // Ascending order passes the markers to showItems in time order.
        b.orderBy("${ActivityTable.timestamp} ASC")

        return b.build()
    }
}
