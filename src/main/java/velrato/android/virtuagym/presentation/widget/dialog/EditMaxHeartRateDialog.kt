/*
 * Reads the stored maximum into value at construction, clamped to the slider's range. bindContent
 * then binds a slider and a label to it, and each slider change keeps value and the label in step.
 * The OK button goes through the shared dispatcher, and close is the public way to dismiss the
 * dialog.
 */
package velrato.android.virtuagym.presentation.widget.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.widget.TextView

import app.dispatch2.ClickDispatcher

import com.google.android.material.slider.Slider

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

import kotlin.math.roundToInt

/**
 * Lets the user pick a maximum heart rate on a slider, starting at the stored one. OK stores the
 * rounded value in the profile and then calls the listener, so it reads the new value.
 */
class EditMaxHeartRateDialog(context: Context) : OkCancelDialog(context) {

    @Inject
    lateinit var userDetails: UserDetails

    /** Kept for the callers that follow max heart rate changes; set to the same listener. */
    var maxHeartRateListener: Listener? = null

    /** The slider's current value, in beats per minute. */
    var value: Float = 0f
        private set

    init {
        // Injection goes through the window's decor view. The window must exist at construction;
        // otherwise the !! throws.
        Injector.viewComponent(window!!.decorView).injectEditMaxHeartRateDialog(this)
        // Clamping to 100..230 makes the slider start inside its range. For example, a stored 0
        // opens at 100 and a stored 250 opens at 230.
        value = userDetails.getMaxHeartRate().toFloat().coerceIn(MIN_HEART_RATE, MAX_HEART_RATE)
        setTitle(R.string.max_heart_rate)
    }

    override fun getLayoutId(): Int = R.layout.dialog_edit_max_heart_rate

    override fun bindContent() {
        val label = findViewById<TextView>(R.id.max_heart_rate_value)
        val slider = findViewById<Slider>(R.id.max_heart_rate_slider)
        // The range is set before the value, so the value is checked against the right bounds.
        slider.valueFrom = MIN_HEART_RATE
        slider.valueTo = MAX_HEART_RATE
        // A step of 1 keeps values whole, and the label rounds them for display.
        slider.stepSize = 1f
        slider.value = value
        // Both tints use the base dialog's accent colour.
        slider.thumbTintList = ColorStateList.valueOf(accentColor.getColor())
        slider.trackActiveTintList = ColorStateList.valueOf(accentColor.getColor())
        label.text = value.roundToInt().toString()
        slider.addOnChangeListener { _, newValue, _ ->
            value = newValue
            label.text = newValue.roundToInt().toString()
        }
        // Action 13 of the shared dispatcher stores the value, closes and calls the listener.
        getOkButton().setOnClickListener(ClickDispatcher(this, 13))
    }

    fun close() {
        dismiss()
    }

    private companion object {
        const val MIN_HEART_RATE = 100f
        const val MAX_HEART_RATE = 230f
    }
}
