/*
 * Supplies ViewPager2 with one month-calendar page per position, each position mapping to a month
 * counted from the current month. A listener set on the adapter is handed to each page fragment
 * created after it was set.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import velrato.android.common.data.unit.Timestamp
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarPageFragment
import java.util.Calendar

class ActivityCalendarPagerAdapter(
    activity: FragmentActivity,
    private val setup: MonthCalendarSetup
) : FragmentStateAdapter(activity) {

    interface Listener {
        fun onDateSelected(date: Timestamp)

        /** A day clicked outside date picker mode opens that day's week. */
        fun openWeekForClickedDay(day: Timestamp) = onDateSelected(day)
    }

    /**
     * Position 1000 is the current month, so the 2000 pages reach 1000 months back and 999
     * forward.
     */
    val itemOffset = 1_000
    var listener: Listener? = null

    override fun getItemCount() = 2 * itemOffset
    override fun createFragment(position: Int): Fragment = ActivityCalendarPageFragment.newInstance(
        getDateForPosition(position),
        setup
    ).apply {
        this@ActivityCalendarPagerAdapter.listener?.let { this.listener = it }
    }

    fun getDateForPosition(position: Int): Timestamp {
        // Position 998 gives -2, two months before now; Calendar clamps the day-of-month, so the
        // 31st moved back into a 30-day month becomes its 30th.
        val numberOfMonthsToAddOrSubtract = position - itemOffset
        val calendar = Calendar.getInstance().apply {
            add(Calendar.MONTH, numberOfMonthsToAddOrSubtract)
        }
        return Timestamp.fromMillis(calendar.timeInMillis)
    }
}
