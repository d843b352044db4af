/*
 * Shows one week page as a row of day cells. It reads the day timestamps, the initially selected
 * day and the indicator flag from its arguments. It sizes the row from the screen width and adds
 * one equally weighted WeekPagerDayView per timestamp. Only one day is selected at a time: both a
 * tap and selectDay first deselect any other selected cell and then select the new one. Only taps
 * report to the listener.
 */
package velrato.android.virtuagym.presentation.widget.weekpager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.fadeOut
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class WeekPagerFragment : Fragment() {
    companion object {
        private const val EXTRA_TIMESTAMPS = "extra_timestamps"
        private const val EXTRA_SELECTED_DAY_MILLIS = "extra_selected_day_millis"
        private const val EXTRA_USES_INDICATORS = "extra_uses_indicators"
    }

    interface Listener {
        fun onDaySelected(timestamp: Timestamp)
    }

    /**
     * Read lazily, on first use in onViewCreated; if the arguments lack this key, the array is
     * null and the later !! throws.
     */
    private val dayTimestampList by lazy {
        arguments!!.getLongArray(EXTRA_TIMESTAMPS)
    }

    /**
     * getLong falls back to 0 when the key is absent, so only a day matching millis 0 would start
     * selected.
     */
    private val selectedDayMillis by lazy {
        arguments!!.getLong(EXTRA_SELECTED_DAY_MILLIS)
    }

    private val usesIndicators by lazy {
        arguments!!.getBoolean(EXTRA_USES_INDICATORS, false)
    }

    var listener: Listener? = null

    /**
     * Does nothing if the view is not created yet, no cell falls on the given day, or that cell is
     * already selected. Unlike a tap, it does not notify the listener.
     */
    fun selectDay(timestamp: Timestamp) {
        val dayContainer = view?.findViewById<LinearLayout>(R.id.item_container)
        val dayToSelect = dayContainer?.children
            ?.map { it as WeekPagerDayView }
            ?.firstOrNull { it.dayTimestamp.isSameDay(timestamp) }

        if (dayToSelect != null && !dayToSelect.isDaySelected) {
            deselectPreviousDay(dayToSelect)
            dayToSelect.select()
        }
    }

    /**
     * Every child of item_container is cast to WeekPagerDayView, so any other child would throw.
     * Only the first other selected cell is reset: its flag is cleared, the selected variant fades
     * out, the unselected variant fades in from transparent, and its colours are reapplied.
     */
    fun deselectPreviousDay(clickedDay: WeekPagerDayView) {
        val dayContainer = requireView().findViewById<LinearLayout>(R.id.item_container)
        val dayToDeselect = dayContainer.children
            .map { it as WeekPagerDayView }
            .firstOrNull { it.isDaySelected && it != clickedDay }

        if (dayToDeselect != null) {
            dayToDeselect.isDaySelected = false
            dayToDeselect.findCachedView<LinearLayout>(R.id.selected_state)!!.fadeOut(200L)
            dayToDeselect.findCachedView<LinearLayout>(R.id.unselected_state)!!.apply {
                alpha = 0f
                fadeIn(100L)
            }
            dayToDeselect.updateDayColors()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injects in onCreate, so injected members are ready before onViewCreated runs.
        Injector.obtain(this).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retrieve the available width of this page.
        val containerViewWidth = resources.displayMetrics.widthPixels
        // One seventh of the width without the 32dp margin, times 1.5.
        val containerViewHeight = (containerViewWidth - 32.dpToPx(requireContext())) / 7 * 1.5f

        val viewRoot = requireView().findViewById<LinearLayout>(R.id.item_container)
        viewRoot.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            Math.rint(containerViewHeight.toDouble()).toInt())
        dayTimestampList!!.forEach { millis: Long ->
            val timestamp = Timestamp.fromMillis(millis)
            val weekPagerDayView = WeekPagerDayView(requireContext(), timestamp, usesIndicators)
            // A tap first deselects other days, then selects this one if it is not already
            // selected. The listener is notified even when the day was already selected.
            weekPagerDayView.listener = object : WeekPagerDayView.Listener {
                override fun onDayClicked() {
                    deselectPreviousDay(weekPagerDayView)
                    if (!weekPagerDayView.isDaySelected) {
                        weekPagerDayView.select()
                    }
                    listener?.onDaySelected(weekPagerDayView.dayTimestamp)
                }
            }
            // Marks the argument day as selected before the cell is added, so the page appears
            // with that day already highlighted.
            if (weekPagerDayView.dayTimestamp.isSameDay(Timestamp.fromMillis(selectedDayMillis))) {
                weekPagerDayView.select()
            }
            // A zero width with weight 1 splits the row evenly among however many day cells the
            // arguments supply.
            requireView().findViewById<LinearLayout>(R.id.item_container).addView(weekPagerDayView,
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_week_pager_week_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
