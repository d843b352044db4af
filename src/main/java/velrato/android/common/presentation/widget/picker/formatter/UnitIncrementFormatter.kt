/*
 * Adds a unit suffix to the scaled label from IncrementFormatter, separated by a single space.
 */
package velrato.android.common.presentation.widget.picker.formatter

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.presentation.widget.picker.Increment

@StabilityInferred(parameters = 0)
class UnitIncrementFormatter(
    private val unit: String?,
    increment: Increment?
) : IncrementFormatter(increment!!) {

    override fun format(value: Int): String {
        val incremented = super.format(value)
        // A label of 180 with unit cm yields "180 cm".
        return java.lang.String.format("%s %s", incremented, unit)
    }
}
