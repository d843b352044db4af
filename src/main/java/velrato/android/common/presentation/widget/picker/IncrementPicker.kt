/*
 * Attaches a step value to a platform number picker; the step starts at 1 and can be replaced only
 * through setIncrement.
 */
package velrato.android.common.presentation.widget.picker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A number picker whose indices stand for multiples of an increment; its formatter shows them.
 */
open class IncrementPicker(context: Context, attrs: AttributeSet) : NumberPicker(context, attrs) {

    var increment: Increment = Increment.default()
        private set

    fun setIncrement(increment: Increment) {
        this.increment = increment
    }
}
