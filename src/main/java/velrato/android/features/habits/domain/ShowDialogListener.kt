/*
 * When the dialog closes, the states are joined by their toString with the default comma separator
 * into one debug log line; nothing is stored.
 */
package velrato.android.features.habits.domain

import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialogState
import velrato.android.logging.Logger

/** Logs which reached habit goals the user has seen in the habit completed dialog. */
class ShowDialogListener : HabitCompletedDialog.Listener {

    override fun onHabitCompletedDialogClosed(states: List<HabitCompletedDialogState>) {
        Logger.d("Habit goals reported: " + states.joinToString())
    }
}
