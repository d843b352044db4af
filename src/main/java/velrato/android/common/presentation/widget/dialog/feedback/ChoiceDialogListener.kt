package velrato.android.common.presentation.widget.dialog.feedback

import velrato.android.virtuagym.presentation.screen.training.summary.view.TrainingSummaryActivity

/** Shared answer to a choice dialog; [kind] selects what the chosen position does on [owner]. */
class ChoiceDialogListener(private val owner: Any, private val kind: Int) : (Int) -> Unit {

    override fun invoke(position: Int) {
        when (kind) {
            // The training summary's image options (R.array.image_pick_options): take a photo, or
            // choose one from the gallery.
            8 -> with(owner as TrainingSummaryActivity) {
                if (position == 0) hideLoading() else hideProgress()
            }
        }
    }
}
