/*
 * Turns on both of the base dialog's buttons and sends their clicks through listener.
 */
package velrato.android.common.presentation.widget.dialog.base

import android.app.Dialog
import android.content.Context

/**
 * Dialog with OK and cancel buttons. Each button goes to the listener, which decides whether the
 * dialog closes; without a listener OK dismisses and cancel cancels the dialog.
 */
open class OkCancelDialog(context: Context) : BrandAwareBaseDialog(context) {

    interface Listener {
        fun onOkClicked(dialog: Dialog?)

        fun onCancelClicked(dialog: Dialog?)
    }

    var listener: Listener? = null

    override fun hasOkButton() = true

    override fun hasCancelButton() = true

    override fun onOkButtonClicked() {
        // A listener replaces the default entirely, so the dialog stays open until the listener
        // dismisses or cancels it.
        listener?.onOkClicked(this) ?: dismiss()
    }

    override fun onCancelButtonClicked() {
        // cancel, unlike dismiss, also runs any cancel listener set on the Dialog.
        listener?.onCancelClicked(this) ?: cancel()
    }
}
