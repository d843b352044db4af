/*
 * Shows an amount and a unit as one text, and renders again whenever either of them changes.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.set

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** An amount followed by its unit, e.g. "12 reps". */
class UnitTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * Both values start empty, so the view shows "0" until an amount is set.
     */
    private var amount = 0
    private var unit = ""

    fun setAmount(amount: Int) {
        this.amount = amount
        show()
    }

    fun setUnit(unit: String) {
        this.unit = unit
        show()
    }

    private fun show() {
        // Example: amount 12 with unit "reps" shows "12 reps"; with an empty unit it shows just
        // "12".
        text = if (unit.isEmpty()) amount.toString() else "$amount $unit"
    }
}
