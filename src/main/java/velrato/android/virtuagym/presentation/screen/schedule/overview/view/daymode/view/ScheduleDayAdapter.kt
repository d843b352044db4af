/*
 * Maps day-pager pages to dates around today, which sits at a fixed middle page, so the user can
 * swipe far both ways. It creates a fresh day fragment for each page, passing in the screen's
 * listener.
 */
package velrato.android.virtuagym.presentation.screen.schedule.overview.view.daymode.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import velrato.android.common.data.unit.Timestamp

/**
 * The pages of the schedule's day mode: page [TODAY_POSITION] is today, each page before or after
 * it one day earlier or later.
 */
class ScheduleDayAdapter(
    activity: FragmentActivity,
    private val listener: ScheduleDayFragment.Listener
) : FragmentStateAdapter(activity) {

    /**
     * 20000 pages, with today at 10000, leaves about 27 years of days on each side.
     */
    override fun getItemCount(): Int = TODAY_POSITION * 2

    /**
     * Every page gets the same screen listener, which provides its data and handles its taps.
     */
    override fun createFragment(position: Int): Fragment = ScheduleDayFragment.newInstance(getDate(position), listener)

    /**
     * Example: position 10002 is today's date, time zeroed, plus two calendar days; 9999 is
     * yesterday.
     */
    fun getDate(position: Int): Timestamp = Timestamp.today().withTime(0, 0, 0).let { today ->
        Timestamp.fromMillis(today.toCalendar(today).apply { add(java.util.Calendar.DAY_OF_YEAR, position - TODAY_POSITION) }.timeInMillis)
    }

    /**
     * The inverse of getDate: TODAY_POSITION shifted by the days between today and the given date.
     */
    fun getPosition(date: Timestamp): Int = TODAY_POSITION + Timestamp.today().daysBetween(date)

    companion object {
        const val TODAY_POSITION = 10000
    }
}
