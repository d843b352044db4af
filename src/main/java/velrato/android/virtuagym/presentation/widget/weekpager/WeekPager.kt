/*
 * Shows a day picker with a fixed range of 1000 week pages, where the middle page is the current
 * week and each page is a WeekPagerFragment built for one week. Fragments created by the adapter
 * are tracked by position until they are destroyed, so selection and indicator changes can reach
 * the pages that exist. Swiping moves the selected day by whole weeks to the same weekday. The
 * public select and show methods set the page so the page callback sees no week change. The host
 * context must be a FragmentActivity, because the adapter is built from it.
 */
package velrato.android.virtuagym.presentation.widget.weekpager

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.util.Calendar

/**
 * Swipeable row of weeks, one [WeekPagerFragment] per week, with one selected day. The middle page
 * is the current week; a page's week offset is its distance from that page.
 */
class WeekPager(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Callers implement the events they follow; a day tap reports both onDaySelected and
     * onDateSelected, a page change both onPageChanged (the page) and onWeekChanged (the offset
     * from the current week).
     */
    interface DateChangedListener {
        fun onDaySelected(day: Timestamp) {}
        fun onDateSelected(date: Timestamp) {}
        fun onPageChanged(position: Int) {}
        fun onWeekChanged(weekOffset: Int) {}
    }

    private val viewPager = ViewPager2(context)
    /**
     * Live pages by position: added when created and removed on ON_DESTROY, so updates only reach
     * fragments that still exist.
     */
    private val pages = mutableMapOf<Int, WeekPagerFragment>()
    private var listener: DateChangedListener? = null
    /**
     * Kept so that pages created or restarted later get the latest indicators when they start.
     */
    private var indicatorStates: Map<Long, WeekPagerDayView.WeekDayIndicatorState> = emptyMap()

    var currentSelectedDay: Timestamp = Timestamp.now()
        private set

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        viewPager.adapter = WeekAdapter(context as FragmentActivity)
        // Opens on the current week without an animation.
        viewPager.setCurrentItem(CURRENT_WEEK_POSITION, false)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The selection moves to the same weekday in the newly shown week.
                val weekDelta = position - getPosition(currentSelectedDay)
                if (weekDelta != 0) {
                    currentSelectedDay = addDays(currentSelectedDay, weekDelta * 7)
                    pages[position]?.selectDay(currentSelectedDay)
                }
                listener?.onPageChanged(position)
                listener?.onWeekChanged(position - CURRENT_WEEK_POSITION)
            }
        })
    }

    fun getViewPager(): ViewPager2 = viewPager

    fun setOnDateChangeListener(listener: DateChangedListener) {
        this.listener = listener
    }

    /** The page of the week holding [date]. */
    fun getPosition(date: Timestamp): Int {
        // Half a day is added before the floor division so that an hour gained or lost to daylight
        // saving does not shift the result. Example: a week start 167 hours after this week's
        // start gives floorDiv(179h, 168h) = 1, and one 168 hours before gives floorDiv(-156h,
        // 168h) = -1.
        val weeks = Math.floorDiv(startOfWeek(date).getMillis() - startOfWeek(Timestamp.now()).getMillis() + DAY_MILLIS / 2, WEEK_MILLIS)
        return CURRENT_WEEK_POSITION + weeks.toInt()
    }

    /** Selects [date] and shows its week. */
    fun selectDate(date: Timestamp) {
        currentSelectedDay = date
        // Only live pages are updated; pages created later read currentSelectedDay from their
        // arguments.
        pages.values.forEach { it.selectDay(date) }
        showDate(date)
    }

    /** Shows the week of [date] without changing the selection. */
    fun showDate(date: Timestamp) {
        // Dates outside about 500 weeks on either side of now give a position outside the range of
        // pages.
        viewPager.setCurrentItem(getPosition(date), false)
    }

    /** Selects [day] and scrolls to its week. */
    fun scrollToDay(day: Timestamp) {
        currentSelectedDay = day
        pages.values.forEach { it.selectDay(day) }
        viewPager.setCurrentItem(getPosition(day), true)
    }

    /** Keys are start-of-day millis; days not in the map show no indicator. */
    fun setDayIndicatorStates(states: Map<Long, WeekPagerDayView.WeekDayIndicatorState>) {
        indicatorStates = states
        // Pages with no view yet are skipped by applyIndicators and pick up the states at
        // ON_START.
        pages.values.forEach { applyIndicators(it) }
    }

    private fun applyIndicators(page: WeekPagerFragment) {
        val container = page.view?.findViewById<LinearLayout>(R.id.item_container) ?: return
        (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<WeekPagerDayView>().forEach { day ->
            val key = day.dayTimestamp.withTime(0, 0, 0).getMillis()
            day.setIndicatorState(indicatorStates[key] ?: WeekPagerDayView.WeekDayIndicatorState.INVISIBLE)
        }
    }

    private fun startOfWeek(date: Timestamp): Timestamp =
        Timestamp.fromMillis(date.getStartOfWeek(date).timeInMillis).withTime(0, 0, 0)

    private fun addDays(date: Timestamp, days: Int): Timestamp {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.getMillis()
        // Adding calendar days keeps the same time of day across daylight-saving changes, which
        // adding fixed 24-hour steps would not.
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return Timestamp.fromMillis(calendar.timeInMillis)
    }

    private inner class WeekAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int = WEEK_COUNT

        override fun createFragment(position: Int): Fragment {
            // Each page's week is counted from this week's start, by seven days per page of
            // distance from the middle.
            val weekStart = addDays(startOfWeek(Timestamp.now()), (position - CURRENT_WEEK_POSITION) * 7)
            val days = LongArray(7) { addDays(weekStart, it).getMillis() }
            val page = WeekPagerFragment()
            // The keys are the ones WeekPagerFragment reads its arguments under.
            page.arguments = Bundle().apply {
                putLongArray("extra_timestamps", days)
                // The page starts with the selection as it is when the page is created; later
                // changes reach it only through selectDay while it is in pages.
                putLong("extra_selected_day_millis", currentSelectedDay.getMillis())
                putBoolean("extra_uses_indicators", true)
            }
            page.listener = object : WeekPagerFragment.Listener {
                override fun onDaySelected(timestamp: Timestamp) {
                    currentSelectedDay = timestamp
                    listener?.onDaySelected(timestamp)
                    listener?.onDateSelected(timestamp)
                }
            }
            // Indicators are applied on ON_START because the fragment's view exists by then and
            // applyIndicators needs it.
            page.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> applyIndicators(page)
                    // The entry is removed when the fragment is destroyed, so a page recreated
                    // later replaces it rather than leaving a stale one.
                    Lifecycle.Event.ON_DESTROY -> pages.remove(position)
                    else -> Unit
                }
            })
            pages[position] = page
            return page
        }
    }

    private companion object {
        const val WEEK_COUNT = 1000
        /**
         * With 1000 pages the middle is page 500, so about 500 weeks can be reached on either side
         * of the current week.
         */
        const val CURRENT_WEEK_POSITION = WEEK_COUNT / 2
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L
        const val WEEK_MILLIS = 7 * DAY_MILLIS
    }
}
