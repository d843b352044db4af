/*
 * Lists every WeightUnit as a radio option and passes the one the user picks to the
 * WeightSelectedListener.
 */
package velrato.android.common.presentation.widget.dialog.unit

import android.content.Context
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Lets the user pick kilograms or pounds. */
class WeightUnitDialog(context: Context, private val listener: WeightSelectedListener) : RadioGroupDialog(context), RadioGroupDialog.Listener {

    interface WeightSelectedListener {
        fun onWeightUnitSelected(weightUnit: WeightUnit)
    }

    init {
        setTitle(R.string.weight_unit)
        item = WeightUnit.values().map { context.getString(it.nameResId) }
        radioGroupListener = this
    }

    override fun onItemSelected(position: Int) {
        // The position indexes WeightUnit.values(), the same list the labels were built from in
        // init, so both stay in the enum's order.
        listener.onWeightUnitSelected(WeightUnit.values()[position])
    }
}
