/*
 * Reads the stored barcodes through the interactor and hands them to the View, or closes the
 * screen when none are left. After a delete it reloads, so the View always gets a fresh list.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show.presenter

import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show.model.CheckInBarcodeDeleteInteractor
import javax.inject.Inject

/**
 * Shows the stored check-in barcodes one per page and deletes the one on screen.
 */
class CheckInBarcodesPresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun showBarcodes(barcodes: List<CheckInBarcode>)
        fun getCurrentBarcode(): CheckInBarcode?
        fun finish()
    }

    @Inject lateinit var checkInBarcodeDeleteInteractor: CheckInBarcodeDeleteInteractor
    @Inject lateinit var dialogFactory: DialogFactory

    lateinit var view: View

    fun loadBarcodes() {
        val barcodes = checkInBarcodeDeleteInteractor.getCheckInBarcodes()
        if (barcodes.isEmpty()) {
            // With nothing to show, the screen closes instead of showing an empty pager.
            view.finish()
        } else {
            view.showBarcodes(barcodes)
        }
    }

    fun deleteCurrentBarcode() {
        // No barcode on screen means there is nothing to delete.
        val barcode = view.getCurrentBarcode() ?: return
        checkInBarcodeDeleteInteractor.delete(barcode)
        // Reloading after the delete closes the screen when the last barcode went: deleting the
        // only barcode leaves an empty list, which calls finish.
        loadBarcodes()
    }
}
