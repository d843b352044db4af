/*
 * Keeps the selected days in a set and one TextView per day in a map. Every change, whether a tap
 * through toggle or a caller's setSelectedDays, ends in updateDays, which redraws all seven views
 * from the set. selectedDays hands out a copy, so callers can't change the widget's state through
 * it.
 */
package velrato.android.common.presentation.widget.dayselector

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.Calendar
import javax.inject.Inject

/**
 * The seven days of the week from the locale's first day on, each a toggle. A day is its
 * Calendar day of the week (1 is Sunday); tapping a day adds it to or takes it from the selected
 * days, which are shown in the accent colour.
 */
class DaySelectorWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    private val selected = mutableSetOf<Int>()
    private val dayViews = mutableMapOf<Int, TextView>()

    val selectedDays: Set<Int>
        get() = selected.toSet()

    init {
        orientation = HORIZONTAL
        // In the layout editor nothing is injected, so accentColor stays unset; updateDays skips
        // the coloured background there for that reason.
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
        }
        val firstDay = Calendar.getInstance().firstDayOfWeek
        for (i in 0 until DAYS_IN_WEEK) {
            // Rotates from the locale's first day and wraps past Saturday (7) to Sunday (1); with
            // Monday (2) first, i = 0 gives 2, and i = 6 gives (6 + 1) % 7 + 1 = 1.
            val day = (i + firstDay - 1) % DAYS_IN_WEEK + 1
            val dayView = TextView(context).apply {
                // The label is the first two letters of the long day name.
                text = DateUtils.getDayOfWeekString(day, DateUtils.LENGTH_LONG).substring(0, 2)
                gravity = Gravity.CENTER
                setOnClickListener { toggle(day) }
            }
            // Keyed by day of the week, so updateDays finds each view whatever its display
            // position.
            dayViews[day] = dayView
            addView(dayView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        // Draws the starting state, with no day selected.
        updateDays()
    }

    /**
     * Replaces the whole selection with the contents of days; the caller's set itself is not kept.
     */
    fun setSelectedDays(days: MutableSet<Int>) {
        selected.clear()
        selected.addAll(days)
        updateDays()
    }

    private fun toggle(day: Int) {
        // remove returns false when the day wasn't selected, so one call deselects it or, failing
        // that, selects it.
        if (!selected.remove(day)) selected.add(day)
        updateDays()
    }

    private fun updateDays() {
        dayViews.forEach { (day, view) ->
            val isSelected = day in selected
            view.isSelected = isSelected
            // A selected day gets a filled oval in the accent colour; an unselected day gets no
            // background.
            view.background = if (isSelected && !isInEditMode) {
                GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(accentColor.getColor())
                }
            } else {
                null
            }
            view.setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.white else R.color.fg_text_secondary))
        }
    }

    companion object {
        private const val DAYS_IN_WEEK = 7
    }
}
