/*
 * Builds one day cell of a week strip: it inflates a layout that holds an unselected and a
 * selected variant, fills both with the formatted day name and number, colours them by whether the
 * day is today, in the future or past, and passes taps on to a listener. The order in init
 * matters: the layout is inflated first so views can be found, and dependencies are injected next
 * so that primaryColor and dateFormatter exist before any text or colour is set. select() switches
 * this cell to its selected look, while deselecting is done from outside through isDaySelected and
 * findCachedView. Every view lookup goes through findCachedView, which keeps the results in
 * viewCache.
 */
package velrato.android.virtuagym.presentation.widget.weekpager

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class WeekPagerDayView(
    context: Context,
    timestamp: Timestamp,
    usesIndicators: Boolean
) : LinearLayout(context) {
    interface Listener {
        fun onDayClicked()
    }

    /**
     * INVISIBLE hides both indicator images, OPEN shows empty_indicator in both, and CLOSED shows
     * filled_indicator in both.
     */
    enum class WeekDayIndicatorState {
        INVISIBLE, OPEN, CLOSED
    }

    // Injected
    @Inject lateinit var primaryColor: PrimaryColor
    @Inject lateinit var dateFormatter: DateFormatter

    /**
     * Assigned once in init from the constructor argument; the fragment matches days against it
     * with isSameDay.
     */
    lateinit var dayTimestamp: Timestamp
    /**
     * Must be assigned before the first tap on day_container, because reading an unassigned
     * lateinit property throws.
     */
    lateinit var listener: Listener
    /**
     * Set to true only by select(); the code here never resets it, so the fragment's deselect step
     * clears it.
     */
    var isDaySelected = false

    /**
     * Public because the public inline findCachedView is expanded at call sites outside this
     * class, and such a function may only touch public members.
     */
    val viewCache = mutableMapOf<Int, View>()

    init {
        inflate(context, R.layout.view_schedule_timeline_day, this)
        injectDependencies()

        dayTimestamp = timestamp
        // When indicators are off, setIndicatorState is not called here, so the indicator images
        // and day number text size keep their layout values.
        if (usesIndicators) {
            setIndicatorState(WeekDayIndicatorState.INVISIBLE)
        }

        // Day name and number, for both the unselected and the selected state.
        val dayName = dateFormatter.format(DateFormatter.DateFormat._TH, timestamp)
        findCachedView<TextView>(R.id.day_name)!!.text = dayName
        findCachedView<TextView>(R.id.day_number)!!.text = dateFormatter.format(DateFormatter.DateFormat._1, timestamp)
        findCachedView<TextView>(R.id.selected_day_name)!!.text = dayName
        findCachedView<TextView>(R.id.selected_day_number)!!.text = dateFormatter.format(DateFormatter.DateFormat._1, timestamp)
        // Only the unselected day_name and day_number are recoloured; the selected variant keeps
        // its layout colours.
        updateDayColors()

        // Actions
        findCachedView<ConstraintLayout>(R.id.day_container)!!.setOnClick {
            listener.onDayClicked()
        }
    }

    fun select() {
        isDaySelected = true

        // No isDaySelected check is made here, so callers check it before calling to avoid
        // replaying the fade.
        findCachedView<LinearLayout>(R.id.unselected_state)!!.fadeOut(100L)

        findCachedView<LinearLayout>(R.id.selected_state)!!.apply {
            // Alpha is set to zero before the fade so the selected pill always starts fully
            // transparent.
            alpha = 0f
            // The oval background is tinted with the current primary colour on every selection.
            background = ContextCompat.getDrawable(context, R.drawable.rounded_corners_oval_layout)
            backgroundTintList = ColorStateList.valueOf(primaryColor.getColor())
            fadeIn(100L)
        }
    }

    fun updateDayColors() {
        // Today wins over the other cases: today uses the primary colour for both texts; a future
        // day has a secondary name and a primary-text number; a past day has both in the secondary
        // colour.
        if (dayTimestamp.isToday()) {
            val primaryColor = this.primaryColor.getColor()
            findCachedView<TextView>(R.id.day_name)!!.setTextColor(primaryColor)
            findCachedView<TextView>(R.id.day_number)!!.setTextColor(primaryColor)
        } else {
            val secondaryColor = ContextCompat.getColor(context, R.color.fg_text_secondary)
            val dayNumberTextColor = if (dayTimestamp.isInFuture()) {
                ContextCompat.getColor(context, R.color.fg_text_primary)
            } else {
                secondaryColor
            }

            findCachedView<TextView>(R.id.day_name)!!.setTextColor(secondaryColor)
            findCachedView<TextView>(R.id.day_number)!!.setTextColor(dayNumberTextColor)
        }
    }

    fun setIndicatorState(indicatorState: WeekDayIndicatorState) {
        // getDimension returns pixels, so the size is applied as COMPLEX_UNIT_PX and is not scaled
        // a second time.
        val textSize = resources.getDimension(R.dimen.text_body_1)
        findCachedView<TextView>(R.id.day_number)!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, textSize)
        findCachedView<TextView>(R.id.selected_day_number)!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, textSize)

        // Both indicator views always get the same state, so the indicator stays consistent when
        // the cell switches between selected and unselected.
        when (indicatorState) {
            WeekDayIndicatorState.INVISIBLE -> {
                findCachedView<BrandAwareImageView>(R.id.day_indicator)!!.gone()
                findCachedView<ImageView>(R.id.selected_day_indicator)!!.gone()
            }
            WeekDayIndicatorState.OPEN -> {
                findCachedView<BrandAwareImageView>(R.id.day_indicator)!!
                    .setImageResource(R.drawable.empty_indicator)
                findCachedView<ImageView>(R.id.selected_day_indicator)!!
                    .setImageResource(R.drawable.empty_indicator)
                findCachedView<BrandAwareImageView>(R.id.day_indicator)!!.show()
                findCachedView<ImageView>(R.id.selected_day_indicator)!!.show()
            }
            WeekDayIndicatorState.CLOSED -> {
                findCachedView<BrandAwareImageView>(R.id.day_indicator)!!
                    .setImageResource(R.drawable.filled_indicator)
                findCachedView<ImageView>(R.id.selected_day_indicator)!!
                    .setImageResource(R.drawable.filled_indicator)
                findCachedView<BrandAwareImageView>(R.id.day_indicator)!!.show()
                findCachedView<ImageView>(R.id.selected_day_indicator)!!.show()
            }
        }
    }

    private fun injectDependencies() {
        // Must run before primaryColor or dateFormatter is read; init calls it right after
        // inflating.
        Injector.viewComponent(this).injectWeekPagerDayView(this)
    }

    /** Query-cached views for this layout.*/
    inline fun <reified V : View> findCachedView(@IdRes id: Int): V? {
        // On a cache miss the view is looked up with findViewById and stored. A missing id is not
        // cached, so each later call searches again and returns null. Because V is reified, the
        // final cast is checked at runtime and throws if the view has a different type.
        var view = viewCache[id]

        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            } else {
                return null
            }
        }

        return view as V
    }
}
