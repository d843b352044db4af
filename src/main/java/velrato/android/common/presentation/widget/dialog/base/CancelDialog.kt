/*
 * Shows a cancel-only dialog whose button either hands the dialog to cancelListener or cancels it.
 */
package velrato.android.common.presentation.widget.dialog.base

import android.app.Dialog
import android.content.Context

/** Dialog with only a cancel button; cancelListener decides what cancelling does, else it cancels. */
open class CancelDialog(context: Context) : BrandAwareBaseDialog(context) {

    interface Listener {
        fun onCancelDialog(dialog: Dialog)
    }

    var cancelListener: Listener? = null

    override fun hasCancelButton() = true

    override fun onCancelButtonClicked() {
        // With a listener set, the dialog stays open unless the listener closes it.
        cancelListener?.onCancelDialog(this) ?: cancel()
    }
}
