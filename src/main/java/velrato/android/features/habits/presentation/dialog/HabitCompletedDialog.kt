/*
 * A dialog fragment that lists the habit goals reached and reports them back when OK is pressed.
 */
package velrato.android.features.habits.presentation.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Congratulates the user on the habit goals reached, one line each; OK closes it and tells the
 * listener which goals the user saw.
 */
class HabitCompletedDialog : DialogFragment() {

    interface Listener {
        fun onHabitCompletedDialogClosed(states: List<HabitCompletedDialogState>)
    }

    /**
     * Set by the caller before showing. With no listener set, OK reports to nobody.
     */
    var listener: Listener? = null

    /**
     * Also set before showing, since onCreateDialog builds the text from it. For example,
     * STEPS_DAY and CARDIO_WEEK give a day-goal line naming steps, then a week-goal line naming
     * cardio.
     */
    var habitCompletedDialogStateList: List<HabitCompletedDialogState> = emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = habitCompletedDialogStateList.joinToString("\n") {
            getString(if (it.isWeekGoal) R.string.habit_completed_week_goal else R.string.habit_completed_day_goal, getString(it.type.nameResId))
        }
        return object : OkDialog(requireContext()) {
            override fun getLayoutId() = R.layout.dialog_content_text

            override fun bindContent() {
                findViewById<TextView>(R.id.text).text = message
            }
        }.apply {
            setTitle(R.string.habit_completed_title)
            okClickedListener = object : OkDialog.OkClickedListener {
                override fun onOkClicked(dialog: Dialog?) {
                    // The whole shown list goes back, not just one goal.
                    listener?.onHabitCompletedDialogClosed(habitCompletedDialogStateList)
                }
            }
        }
    }
}
