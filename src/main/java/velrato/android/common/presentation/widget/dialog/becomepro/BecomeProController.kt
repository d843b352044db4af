/*
 * Builds a prompt through DialogFactory with an upgrade button and fills its message from the enum
 * value's string resource. OK goes to the caller's listener. Each call creates and shows a new
 * dialog, and onBecomeProClicked receives the message type the dialog was opened with.
 */
package velrato.android.common.presentation.widget.dialog.becomepro

import android.app.Dialog
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** Tells a user that a feature needs Pro and offers the way to become Pro. */
class BecomeProController @Inject constructor() {

    /** Why the user is asked to become Pro; translation is the message shown for it. */
    enum class BecomeProMessageType(val translation: Int) {
        ACTIVITY_ANIMATION(R.string.pro_features_exercise_animations),
        ADD_METRIC(R.string.pro_features_body_metrics)
    }

    interface Listener {
        fun onBecomeProClicked(messageType: BecomeProMessageType)
    }

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var userDetails: UserDetails

    /** OK tells the listener which message led the user to become Pro; cancel only closes. */
    fun showDialog(messageType: BecomeProMessageType, listener: Listener) {
        // The third argument swaps OK for the upgrade label, while cancel keeps its default.
        val dialog = dialogFactory.createPromptDialog(
            R.string.become_pro_become_pro,
            resourceRetriever.getString(messageType.translation),
            R.string.dialog_button_upgrade
        )
        dialog.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                // Closed before the listener runs, so the dialog is already gone if the listener
                // opens another screen.
                dialog?.dismiss()
                listener.onBecomeProClicked(messageType)
            }

            override fun onCancelClicked(dialog: Dialog?) {
                // Cancelling only closes the dialog; the listener hears nothing.
                dialog?.cancel()
            }
        }
        dialog.show()
    }
}
