/*
 * When the Onyx SE scanner is cancelled, it notifies neoHealthBus first and then cancels the
 * dialog it was handed.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.presenter

import android.app.Dialog
import velrato.android.common.presentation.widget.dialog.base.CancelDialog

class OnyxSeScannerCancelListener(private val presenter: NeoHealthConnectionOverviewPresenter) : CancelDialog.Listener {

    override fun onCancelDialog(dialog: Dialog) {
        presenter.neoHealthBus.onScannerCancelled()
        dialog.cancel()
    }
}
