/*
 * Labels a NumberPicker index after shifting it by a fixed offset, so a picker whose indices
 * cannot go below zero can still show negative values.
 */
package velrato.android.common.presentation.widget.picker.formatter

import android.widget.NumberPicker
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.Language
import velrato.android.common.presentation.widget.picker.Increment

@StabilityInferred(parameters = 0)
class NegativeIncrementFormatter(
    private val increment: Increment,
    private val offset: Float
) : NumberPicker.Formatter {

    override fun format(value: Int): String {
        // Offset -10, step 0.5 and index 4 give (4 - 10) * 0.5 = -3.0.
        val decimal = (value + offset) * increment.step
        val locale = Language.getSupportedDefaultLocale()
        return String.format(locale, increment.format, decimal)
    }
}
