/*
 * Labels a NumberPicker index by multiplying it by the increment step and formatting the product
 * with the increment's pattern and locale.
 */
package velrato.android.common.presentation.widget.picker.formatter

import android.widget.NumberPicker
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.Language
import velrato.android.common.presentation.widget.picker.Increment

@StabilityInferred(parameters = 0)
open class IncrementFormatter(
    private val increment: Increment
) : NumberPicker.Formatter {

    override fun format(value: Int): String {
        // With a step of 0.5, index 3 gives 1.5.
        val decimal = value * increment.step
        val locale = Language.getSupportedDefaultLocale()
        return String.format(locale, increment.format, decimal)
    }
}
