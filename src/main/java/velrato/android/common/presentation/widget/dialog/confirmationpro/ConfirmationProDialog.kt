/*
 * Wraps a PromptDialog with the Pro confirmation texts and builds a new one on each show call.
 */
package velrato.android.common.presentation.widget.dialog.confirmationpro

import android.app.Activity
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.prompt.PromptDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Confirms that the user is now Pro; both buttons go to listener. */
class ConfirmationProDialog(private val listener: OkCancelDialog.Listener) {

    fun show(activity: Activity) {
        val dialog = PromptDialog(activity, R.string.confirmation_pro_title, activity.getString(R.string.confirmation_pro_message))
        // The listener decides whether either button closes the dialog, since OkCancelDialog
        // leaves closing to it.
        dialog.listener = listener
        dialog.show()
    }
}
