/*
 * Holds the view contract and the injected helpers for a page showing one check-in barcode, with
 * no logic of its own. The fragment implementing View sets itself as view. It then reads
 * dimensionConverter from here to size the barcode image.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show._page.presenter

import android.graphics.Bitmap
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.data.barcode.BarcodeImageGenerator
import javax.inject.Inject

class CheckInBarcodePresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun setMaxScreenBrightness()
        fun getScreenWidth(): Int
        fun showBarcodeImage(bitmap: Bitmap?)
        fun getBarcode(): CheckInBarcode
    }

    lateinit var view: View

    @Inject
    lateinit var barcodeImageGenerator: BarcodeImageGenerator

    @Inject
    lateinit var dimensionConverter: DimensionConverter
}
