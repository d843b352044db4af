/*
 * Lists every DistanceUnit as a radio option and passes the one the user picks to the
 * DistanceSelectedListener.
 */
package velrato.android.common.presentation.widget.dialog.unit

import android.content.Context
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Lets the user pick kilometres or miles. */
class DistanceUnitDialog(context: Context, private val listener: DistanceSelectedListener) : RadioGroupDialog(context), RadioGroupDialog.Listener {

    interface DistanceSelectedListener {
        fun onDistanceUnitSelected(distanceUnit: DistanceUnit)
    }

    init {
        setTitle(R.string.distance_unit)
        item = DistanceUnit.values().map { context.getString(it.nameResId) }
        radioGroupListener = this
    }

    override fun onItemSelected(position: Int) {
        // The position indexes DistanceUnit.values(), the same order the labels were built in, so
        // the two lists must stay in step.
        listener.onDistanceUnitSelected(DistanceUnit.values()[position])
    }
}
