/*
 * Uses a stored preference flag to decide whether the view should show the in-app review prompt.
 */
package velrato.android.common.presentation.widget.dialog.rate

import velrato.android.common.VelratoAppBase
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Asks for a store review until the user has been through the review flow once; the activity
 * sets "app.rate_done" when that flow completes.
 */
class ReviewDialogPresenter @Inject constructor() {

    interface View {
        fun showInAppReviewDialog()
    }

    fun showDialogIfNeeded(view: View) {
        // The flag is read again on every call, so each call shows the prompt until the flag is
        // set.
        if (!VelratoAppBase.prefs.getBoolean("app.rate_done")) {
            view.showInAppReviewDialog()
        }
    }

    fun rateClicked() {
        // Only logs; it does not record that the review took place.
        Logger.d("In-app review flow completed")
    }
}
