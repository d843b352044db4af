/*
 * Closes on OK whatever the listener does, unlike OkCancelDialog, where a listener decides whether
 * the dialog closes.
 */
package velrato.android.common.presentation.widget.dialog.base

import android.app.Dialog
import android.content.Context

/** Dialog with only an OK button, which tells okClickedListener and closes the dialog. */
open class OkDialog(context: Context) : BrandAwareBaseDialog(context) {

    interface OkClickedListener {
        fun onOkClicked(dialog: Dialog?)
    }

    var okClickedListener: OkClickedListener? = null

    override fun hasOkButton() = true

    override fun onOkButtonClicked() {
        okClickedListener?.onOkClicked(this)
        // Runs after the listener returns, so the listener still sees the dialog open.
        dismiss()
    }
}
