/*
 * Centimetre height picker covering indices 30 to 250, labelled by scaling each index with the
 * default increment and adding the cm unit.
 */
package velrato.android.common.presentation.widget.picker.height

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.common.presentation.widget.picker.IncrementPicker
import velrato.android.common.presentation.widget.picker.formatter.UnitIncrementFormatter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

@StabilityInferred(parameters = 0)
class HeightMetricPicker(context: Context, attributeSet: AttributeSet) : IncrementPicker(context, attributeSet) {

    init {
        setFormatter(UnitIncrementFormatter(context.getString(R.string.cm), Increment.default()))
        minValue = 30
        maxValue = 250

        // The formatter and IncrementPicker's own setIncrement both get the default increment, so
        // they work from the same step.
        setIncrement(Increment.default())
    }
}
