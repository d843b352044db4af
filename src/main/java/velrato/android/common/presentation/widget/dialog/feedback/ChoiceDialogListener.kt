/*
 * Serves as the (Int) -> Unit callback that DialogFactory.createChoiceDialog takes, sending the
 * picked position to code chosen by type.
 */
package velrato.android.common.presentation.widget.dialog.feedback

import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryActivity

/**
 * Takes the position picked in a choice dialog and dispatches on type: each type expects target
 * to be one specific class (a ClassCastException otherwise).
 */
class ChoiceDialogListener(
    val target: Any,
    val type: Int
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // Unknown types ignore the choice.
        when (type) {
            // The image pick options of the training summary: take a photo, or choose from the
            // gallery.
            8 -> {
                val activity = target as TrainingSummaryActivity
                if (position == 0) activity.hideLoading() else activity.hideProgress()
            }
        }
    }
}
