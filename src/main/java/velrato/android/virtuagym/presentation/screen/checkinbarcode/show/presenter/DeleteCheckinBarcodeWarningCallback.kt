/*
 * Listener for the delete warning dialog: OK dismisses the dialog and then has the presenter
 * delete the barcode on screen, while cancel only dismisses.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter

import android.app.Dialog
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog

/**
 * Deletes the barcode on screen once the user confirms the warning.
 */
class DeleteCheckinBarcodeWarningCallback(private val presenter: CheckInBarcodesPresenter) : OkCancelDialog.Listener {

    override fun onOkClicked(dialog: Dialog?) {
        dialog?.dismiss()
        presenter.deleteCurrentBarcode()
    }

    override fun onCancelClicked(dialog: Dialog?) {
        dialog?.dismiss()
    }
}
