/*
 * Feet part of an imperial height entry: a picker limited to indices 4 to 7, each labelled by
 * scaling it with the default increment and adding the short feet unit.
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
class HeightFeetPicker(context: Context, attrs: AttributeSet) : IncrementPicker(context, attrs) {

    init {
        setFormatter(UnitIncrementFormatter(context.getString(R.string.length_imperial_feet_veryshort), Increment.default()))
        // These bounds are index values; the number shown also depends on the default increment's
        // step.
        minValue = 4
        maxValue = 7
    }
}
