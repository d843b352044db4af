/*
 * Lets the user scroll through evenly spaced numbers and returns the chosen one as value. The
 * range, step and starting value must be set before the dialog binds. bindContent turns them into
 * step indices with formatted labels, and the picker only moves selectedStep, from which value is
 * computed.
 */
package velrato.android.common.presentation.widget.dialog.unit

import android.content.Context
import android.widget.NumberPicker
import android.widget.TextView
import velrato.android.common.presentation.widget.dialog.ValueFloatDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Picks a number of unitLabel from minValue to maxValue in steps of the increment, starting at
 * the step nearest to initialValue.
 */
class UnitPickerDialog(context: Context) : ValueFloatDialog(context) {

    var unitLabel: String = ""

    var minValue: Int = 0

    var maxValue: Int = 0

    var initialValue: Float = 0f

    var titleText: String? = null
        set(value) {
            field = value
            setTitle(value)
        }

    private var increment: Float = 1f

    private var selectedStep: Int = 0

    fun setIncrement(increment: Float) {
        this.increment = increment
    }

    /**
     * Counts the steps including both ends. For example, min 40, max 45 and increment 0.5 give 10
     * + 1 = 11.
     */
    private fun stepCount() = ((maxValue - minValue) / increment).toInt() + 1

    override val value: Float
        get() = minValue + selectedStep * increment

    override fun getLayoutId() = R.layout.dialog_unit_picker

    override fun bindContent() {
        val format = DecimalFormat("0.##")
        // With min 40 and increment 0.5, an initialValue of 42.3 gives 4.6, which rounds to step 5
        // (42.5). Values outside the range are clamped to the first or last step.
        selectedStep = ((initialValue - minValue) / increment).roundToInt().coerceIn(0, stepCount() - 1)
        val picker = findViewById<NumberPicker>(R.id.unit_picker)
        picker.minValue = 0
        picker.maxValue = stepCount() - 1
        // The "0.##" pattern drops trailing zeros, so 42.0 shows as 42 and 42.5 shows as 42.5.
        picker.displayedValues = Array(stepCount()) { format.format(minValue + it * increment) }
        picker.value = selectedStep
        picker.setOnValueChangedListener { _, _, newStep -> selectedStep = newStep }
        findViewById<TextView>(R.id.unit_label).text = unitLabel
    }
}
