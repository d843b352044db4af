/*
 * Builds a vertical form of number fields for a cardio activity and turns each edit into a typed
 * callback on the listener. showActivity fills the fields from ActivityEditableData while the
 * listener is detached, so only later user edits reach it. Hours and minutes are merged into one
 * minute-based Duration whenever either changes. Distance, speed and calories start hidden and
 * appear only after the matching show call. The select methods focus a field and open the soft
 * keyboard through the injected controller.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The cardio part of the activity editor: duration (hours and minutes), rest, and, when shown,
 * distance, speed and calories.
 */
class CardioEditorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * Every value arrives already parsed: text that is empty or not a number is reported as zero.
     */
    interface Listener {
        fun onRestClicked()
        fun onCaloriesChanged(calories: Int)
        fun onDurationChanged(duration: Duration)
        fun onDistanceChanged(distance: Float)
        fun onSpeedChanged(speed: Float)
    }

    /**
     * Set by injection in init; in the layout editor preview injection is skipped, so these fields
     * stay uninitialised there.
     */
    @Inject
    lateinit var softKeyboardController: SoftKeyboardController

    @Inject
    lateinit var keyboardScrollViewHelper: AdjustResizeKeyboardScrollViewHelper

    @Inject
    lateinit var lifecycle: Lifecycle

    /**
     * Null while showActivity fills the fields, so the text watchers fired by its setText calls
     * report nothing.
     */
    private var listener: Listener? = null

    private val hours = numberField(R.string.cardio_editor_hours, InputType.TYPE_CLASS_NUMBER)
    private val minutes = numberField(R.string.cardio_editor_minutes, InputType.TYPE_CLASS_NUMBER)
    /**
     * The decimal flag allows a fraction, and toFloatOrNull parses it, so "2.5" becomes 2.5f and
     * unparsable text becomes 0f.
     */
    private val distance = numberField(R.string.cardio_editor_distance, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
    private val speed = numberField(R.string.cardio_editor_speed, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
    private val calories = numberField(R.string.cardio_editor_calories, InputType.TYPE_CLASS_NUMBER)
    private val rest = TextView(context)

    init {
        orientation = VERTICAL
        // isInEditMode is true in the layout editor preview, where no injection is attempted.
        if (!isInEditMode) {
            Injector.viewComponent(this).injectCardioEditorView(this)
        }
        addView(hours)
        addView(minutes)
        addView(rest)
        // The optional fields stay GONE, taking no space, until showDistanceFields,
        // showSpeedFields or showCaloriesFields makes them visible.
        distance.visibility = View.GONE
        speed.visibility = View.GONE
        calories.visibility = View.GONE
        // The order of the addView calls is the on-screen order: hours, minutes, rest, then the
        // optional fields.
        addView(distance)
        addView(speed)
        addView(calories)

        rest.setOnClickListener { listener?.onRestClicked() }
        // Either field reports the combined total, never the single field's value.
        hours.doAfterTextChanged { reportDuration() }
        minutes.doAfterTextChanged { reportDuration() }
        distance.doAfterTextChanged { listener?.onDistanceChanged(it?.toString()?.toFloatOrNull() ?: 0f) }
        speed.doAfterTextChanged { listener?.onSpeedChanged(it?.toString()?.toFloatOrNull() ?: 0f) }
        calories.doAfterTextChanged { listener?.onCaloriesChanged(it?.toString()?.toIntOrNull() ?: 0) }
    }

    /**
     * Returns an unattached EditText with a hint and an input type; init adds each one to the
     * layout.
     */
    private fun numberField(hintResId: Int, type: Int) = EditText(context).apply {
        setHint(hintResId)
        inputType = type
    }

    private fun reportDuration() {
        // Example: hours "1" and minutes "30" give 1 * 60 + 30 = 90 minutes; an empty hours field
        // counts as 0, so minutes "75" alone gives 75.
        val totalMinutes = (hours.text.toString().toIntOrNull() ?: 0) * 60 + (minutes.text.toString().toIntOrNull() ?: 0)
        listener?.onDurationChanged(Duration(totalMinutes, TimeUnit.MINUTES))
    }

    /** Fills the fields from the data; the listener hears the user's changes only. */
    fun showActivity(data: ActivityEditableData, listener: Listener) {
        // Detaching first keeps the setText calls below from echoing the stored values back as
        // user changes.
        this.listener = null
        hours.setText(data.duration.hours.toString())
        // Only the part left over after whole hours goes here; for 90 minutes the field shows 30.
        minutes.setText((data.duration.minutes % 60).toString())
        // A missing distance or velocity is shown as "0.0", the text form of 0f.
        distance.setText((data.distanceMetric?.value ?: 0f).toString())
        speed.setText((data.velocity?.value ?: 0f).toString())
        calories.setText(data.activity.kcal.toString())
        rest.text = context.getString(R.string.strength_editor_rest_seconds, data.rest)
        // Reattached last, so every edit from here on is reported.
        this.listener = listener
    }

    fun showDistanceFields() {
        distance.visibility = View.VISIBLE
    }

    fun showSpeedFields() {
        speed.visibility = View.VISIBLE
    }

    fun showCaloriesFields() {
        calories.visibility = View.VISIBLE
    }

    fun selectHours() = select(hours)

    fun selectMinutes() = select(minutes)

    fun selectDistance() = select(distance)

    fun selectSpeed() = select(speed)

    private fun select(field: EditText) {
        field.requestFocus()
        // Puts the cursor after the existing text so typing appends, then opens the keyboard for
        // this field.
        field.setSelection(field.text.length)
        softKeyboardController.showKeyboard(field)
    }

    fun hideKeyboard() {
        // windowToken is null while the view is detached from a window.
        softKeyboardController.hide(windowToken)
    }
}
