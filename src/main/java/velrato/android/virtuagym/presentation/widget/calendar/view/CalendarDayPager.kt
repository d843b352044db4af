/*
 * Custom layout that inflates a ViewPager2 of day pages, one CalendarDayPageFragment per position.
 * Fragment callbacks are relayed to the outer listener, and each page selection is reported to
 * pageListener with the adapter's timestamp for that position.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view.CalendarDayPageFragment
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import android.os.Bundle

class CalendarDayPager(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {

    var listener: CalendarDayPageFragment.Listener? = null
    var pageListener: ((Timestamp) -> Unit)? = null
    lateinit var adapter: CalendarDayAdapter

    init {
        View.inflate(context, R.layout.widget_day_pager, this)

        // The relay reads listener at call time, so it may be set after construction.
        adapter = CalendarDayAdapter(context, object : CalendarDayPageFragment.Listener {

            override fun onDataChanged() {
                listener?.onDataChanged()
            }

            override fun onShowConfirmation(confirmationText: String) {
                listener?.onShowConfirmation(confirmationText)
            }
        })

        getInnerPager().setAdapter(adapter)
        // Jumps without animation to position 10000, leaving that many positions before it for
        // swiping back.
        getInnerPager().setCurrentItem(10000, false)

        getInnerPager().registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                pageListener?.invoke(adapter.getTimestampAt(position))
            }
        })
    }

    /**
     * Looks the pager up by id on every call.
     */
    fun getInnerPager(): ViewPager2 {
        return findViewById(R.id.day_pager_inner)
    }

    inner class CalendarDayAdapter(context: Context, val listener: CalendarDayPageFragment.Listener) : DayAdapter(context) {

        /**
         * Each page gets its day through its arguments bundle and the shared relay listener
         * through a field.
         */
        override fun createFragment(position: Int): Fragment {
            val bundle = Bundle()
            bundle.putSerializable("extra_timestamp", getTimestampAt(position))
            val fragment = CalendarDayPageFragment()
            fragment.arguments = bundle
            fragment.listener = listener
            return fragment
        }
    }
}
