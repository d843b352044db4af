package velrato.android.virtuagym.presentation.widget.calendar.view

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import velrato.android.common.data.unit.Timestamp
import java.util.Calendar

open class DayAdapter(context: Context) : FragmentStateAdapter(context as FragmentActivity) {

    /**
     * With 20000 items the center is 10000, which gives roughly 27 years either way around today.
     */
    val centerPosition = itemCount / 2

    /**
     * Return the timestamp at the given position, where the center position is the current day.
     */
    fun getTimestampAt(position: Int): Timestamp {
        // Counted from the current time, so position 10001 is tomorrow at the current time of day.
        val relative = position - centerPosition
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, relative)

        return Timestamp.fromMillis(calendar.timeInMillis)
    }

    /**
     * Returns a plain Fragment; subclasses create the actual page fragments.
     */
    override fun createFragment(position: Int): Fragment {
        return Fragment()
    }

    /**
     * Returns the adapter position of the given day, counted from today at the center position.
     */
    fun getPositionForDay(day: Timestamp): Int {
        // Example: if the day diff is 3, the position is 10003; the result is not bounds-checked
        // against itemCount.
        return Timestamp.now().daysBetween(day) + centerPosition
    }

    /**
     * Final so that centerPosition, read during construction, sees this count.
     */
    final override fun getItemCount(): Int = 20000
}
