/*
 * Toggles the activity's RPE: tapping the RPE that is already chosen clears it, and any other tap
 * selects this one. Either way the view's showDurationPicker is called afterwards.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.view.View
import velrato.android.activity_core.domain.model.activity.ActivityRpe

internal class RpePickerClickListener(
    private val activity: ActivityEditorActivity,
    private val rpe: ActivityRpe
) : (View) -> Unit {

    override fun invoke(button: View) {
        val presenter = activity.presenter
        val currentRPE = presenter.activityEditableData.rpe
        // Compares ids, so an RPE object with the same id as the chosen one still counts as the
        // current choice.
        if (currentRPE != null && currentRPE.id == rpe.id) {
            presenter.activityEditableData.rpe = null
        } else {
            presenter.activityEditableData.rpe = rpe
        }
        presenter.view.showDurationPicker()
    }
}
