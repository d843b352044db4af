/*
 * A calendar day cell, built in code as a vertical LinearLayout that holds a day number above a
 * row of markers. bind resets the colour, markers and click listener each time, because holders
 * are recycled between days. A null day makes a blank, unclickable cell.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.model.MonthCalendarItem
import javax.inject.Inject

/**
 * One day cell of a month page: the day number, in the accent colour when it is the selected
 * day, above one marker per activity or class of that day.
 */
class ActivityCalendarDayViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LinearLayout(parent.context)) {
    @Inject
    lateinit var activityCalendarPageBus: ActivityCalendarPageBus


    @Inject
    lateinit var calendarPageBus: ActivityCalendarPageBus

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Used to create the marker images.
     */
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var accentColor: AccentColor

    /**
     * Set only when a non-null day is bound; a blank binding leaves the previous value in place.
     */
    lateinit var day: Timestamp

    private val dayNumber = TextView(parent.context)
    /**
     * Captured before any colour change, so bind can restore the default colours.
     */
    private val defaultTextColors = dayNumber.textColors
    private val markers = LinearLayout(parent.context)

    init {
        // Injection runs first, because bind uses the injected context and accent colour.
        InjectorActivityUI.getComponent(parent).injectActivityCalendarDayViewHolder(this)
        (itemView as LinearLayout).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The cell fills the column width and is as tall as its content.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(dayNumber)
            addView(markers)
        }
        markers.gravity = Gravity.CENTER_HORIZONTAL
    }

    /** A null day is a blank cell before the first day of the month. */
    fun bind(day: Timestamp?, items: List<MonthCalendarItem>, selected: Boolean, onClick: (Timestamp) -> Unit) {
        // Markers and colour are reset before the null check, so blank cells also lose the
        // previous day's state.
        markers.removeAllViews()
        dayNumber.setTextColor(defaultTextColors)
        if (day == null) {
            dayNumber.text = ""
            // Removing the listener stops a recycled blank cell from reporting an older day.
            itemView.setOnClickListener(null)
            return
        }
        this.day = day
        dayNumber.text = day.dayOfMonth.toString()
        // Only the selected day is drawn in the accent colour.
        if (selected) dayNumber.setTextColor(accentColor.color)
        items.forEach { item ->
            markers.addView(ImageView(context).apply {
                // Each item gets its type's icon for the done or not-done state.
                setImageResource(if (item.isDone) item.type.resIdDoneState else item.type.resIdUndoneState)
            })
        }
        // The click hands this day to the caller's callback.
        itemView.setOnClickListener { onClick(day) }
    }
}
