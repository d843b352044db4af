/*
 * Turns a tap into one presenter call on the owning ActivityStrengthDataView, chosen by the action
 * code fixed when the listener is built.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength

import android.view.View

import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView.Companion.DEFAULT_CLICK_ACTION
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView.Companion.STRENGTH_MAIN_STAT_HOLDER_ACTION

class StrengthClickListener(
    private val dataView: ActivityStrengthDataView,
    private val clickAction: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 0 skips the activity and 1 edits the main set; any other code, including
        // STRENGTH_NOTE_ACTION (2), opens the note.
        when (clickAction) {
            DEFAULT_CLICK_ACTION -> dataView.presenter.skipCurrentWorkoutActivity()
            STRENGTH_MAIN_STAT_HOLDER_ACTION -> dataView.presenter.changeMainSetForEdit()
            else -> dataView.presenter.onActivityNoteClicked()
        }
    }
}
