/*
 * The month and setup travel in the arguments bundle that newInstance fills, and they are read
 * back on every access. onViewCreated injects the presenter, fills the day cells from daysOfMonth
 * and attaches the grid adapter, and only then points the presenter at this view and starts it.
 * The presenter's markers arrive through showItems. A cell click goes through onDayClicked to
 * openDay or to ActivityCalendarPageBus. onDestroyView clears the presenter's subscriptions, and
 * the next view starts them again.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.data.unit.Timestamp
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.widget.monthcalendar.ActivityCalendarPagerAdapter
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarSetup
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.model.MonthCalendarItem
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.presenter.ActivityCalendarPagePresenter
import java.util.Calendar
import javax.inject.Inject

/**
 * One month of the calendar: a week-wide grid of days with the markers of their activities and
 * classes. A day click selects the date in date picker mode, and otherwise goes on the page bus.
 */
class ActivityCalendarPageFragment : Fragment(), ActivityCalendarPagePresenter.View {

    /**
     * Injected in onViewCreated, not at construction, so nothing may touch it before the view
     * exists.
     */
    @Inject
    lateinit var presenter: ActivityCalendarPagePresenter

    override var listener: ActivityCalendarPagerAdapter.Listener? = null

    override val displayedDay: Timestamp
        get() = requireArguments().getSerializable(EXTRA_DAY) as Timestamp

    /**
     * Null when there are no arguments; then no date starts selected and date picker mode is off.
     */
    override val calendarSetup: MonthCalendarSetup?
        get() = arguments?.getSerializable(EXTRA_SETUP) as MonthCalendarSetup?

    private val days = mutableListOf<Timestamp?>()
    private var items: List<MonthCalendarItem> = listOf()
    private var selectedDay: Timestamp? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            // Seven spans, one per weekday, so the blank cells that daysOfMonth puts first push
            // the 1st under its weekday.
            layoutManager = GridLayoutManager(inflater.context, 7)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        InjectorActivityUI.getComponent(this).injectActivityCalendarPageFragment(this)
        selectedDay = calendarSetup?.selectedDate
        // The list is a field and outlives the view, so it is emptied first; otherwise a recreated
        // view would show the month twice.
        days.clear()
        days.addAll(daysOfMonth(displayedDay))
        (view as RecyclerView).adapter = DayAdapter()
        presenter.view = this
        presenter.startObserving()
    }

    override fun onDestroyView() {
        presenter.subscriptions.clear()
        super.onDestroyView()
    }

    /**
     * Without a view the items are only stored, and the next adapter reads them. Every cell is
     * redrawn because any day's markers may have changed.
     */
    override fun showItems(items: List<MonthCalendarItem>) {
        this.items = items
        (view as RecyclerView?)?.adapter?.notifyDataSetChanged()
    }

    override fun openDay(day: Timestamp) {
        // Set before the redraw, which moves the highlight off the previous day.
        selectedDay = day
        listener?.onDateSelected(day)
        (view as RecyclerView?)?.adapter?.notifyDataSetChanged()
    }

    private fun onDayClicked(day: Timestamp) {
        if (calendarSetup?.datePickerMode == true) {
            openDay(day)
        } else {
            ActivityCalendarPageBus.dayClicked.onNext(day)
        }
    }

    private inner class DayAdapter : RecyclerView.Adapter<ActivityCalendarDayViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ActivityCalendarDayViewHolder(parent)

        override fun getItemCount() = days.size

        override fun onBindViewHolder(holder: ActivityCalendarDayViewHolder, position: Int) {
            val day = days[position]
            val dayItems = if (day == null) listOf() else items.filter { it.dayTimestamp.isSameDay(day) }
            holder.bind(day, dayItems, day != null && selectedDay?.isSameDay(day) == true) { onDayClicked(it) }
        }
    }

    companion object {
        private const val EXTRA_DAY = "extra_day"
        private const val EXTRA_SETUP = "extra_setup"

        fun newInstance(day: Timestamp, setup: MonthCalendarSetup) = ActivityCalendarPageFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_DAY, day)
                putSerializable(EXTRA_SETUP, setup)
            }
        }

        /** Blank cells up to the weekday of the 1st (weeks start on the locale's first day), then every day of the month. */
        fun daysOfMonth(day: Timestamp): List<Timestamp?> {
            val calendar = day.startOfMonth().toCalendar(day.startOfMonth())
            // Blank cells before the 1st: a 1st on Wednesday (4) with Monday (2) as first day
            // gives (4 - 2 + 7) % 7 = 2. The + 7 keeps the result non-negative, so a 1st on Sunday
            // (1) gives 6.
            val blanks = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.firstDayOfWeek + 7) % 7
            val result = MutableList<Timestamp?>(blanks) { null }
            // A month has 28 to 31 days, so a page has at most 6 + 31 = 37 cells.
            repeat(calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                result.add(Timestamp.fromMillis(calendar.timeInMillis))
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            return result
        }
    }
}
