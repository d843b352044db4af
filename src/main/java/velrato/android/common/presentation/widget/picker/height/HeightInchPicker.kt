/*
 * Inch part of an imperial height entry: a picker over indices 0 to 11, labelled by scaling each
 * with the default increment and adding the short inch unit.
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
class HeightInchPicker(context: Context, attrs: AttributeSet) : IncrementPicker(context, attrs) {

    init {
        setFormatter(UnitIncrementFormatter(context.getString(R.string.length_imperial_inch_veryshort), Increment.default()))
        // Stopping at 11 leaves a full twelve inches to be picked as one more foot instead.
        minValue = 0
        maxValue = 11
    }
}
