/*
 * Lists every PhysicalCondition as a radio option and passes the one the user picks to the
 * Listener.
 */
package velrato.android.common.presentation.widget.dialog.physicalcondition

import android.content.Context
import velrato.android.common.domain.model.physicalcondition.PhysicalCondition
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Lets the user pick a physical condition; the pick goes to the listener. */
class PhysicalConditionDialog(context: Context, private val listener: Listener) : RadioGroupDialog(context), RadioGroupDialog.Listener {

    interface Listener {
        fun onPhysicalConditionSelected(condition: PhysicalCondition)
    }

    init {
        setTitle(R.string.physical_condition)
        // The labels follow the enum's declaration order, and onItemSelected uses that same order
        // to turn a position back into a value. Reordering the enum changes both lists together.
        item = PhysicalCondition.values().map { context.getString(it.nameResId) }
        radioGroupListener = this
    }

    override fun onItemSelected(position: Int) {
        listener.onPhysicalConditionSelected(PhysicalCondition.values()[position])
    }
}
