/*
 * Page that displays one check-in barcode as a generated image, with its name and id as text. The
 * barcode's id, type and name arrive as fragment arguments under the companion's keys.
 * onViewCreated reads them, works out an image size from the screen width, and encodes the value
 * with ZXing into a black-and-white bitmap. It then shows that bitmap and raises the screen
 * brightness to full.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show._page.view

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.zxing.common.BitMatrix
import com.google.zxing.MultiFormatWriter
import velrato.android.common.data.barcode.BarcodeType
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.barcode.toBarcodeFormat
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.checkinbarcode.show._page.presenter.CheckInBarcodePresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.fragment_checkin_barcode.*
import javax.inject.Inject
import kotlin.math.roundToInt

class CheckInBarcodeFragment : Fragment(), CheckInBarcodePresenter.View {
    @Inject
    lateinit var presenter: CheckInBarcodePresenter

    override fun getScreenWidth(): Int {
        if(activity != null) {
            val displaymetrics = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(displaymetrics)
            return displaymetrics.widthPixels
        }
        else {
            // A zero width makes the image width negative in onViewCreated. The encode step then
            // fails and the catch shows no image.
            return 0
        }
    }

    override fun setMaxScreenBrightness() {
        activity?.let {
            val layout = it.window.attributes
            // The value 1f is the maximum for this window only. It does not change the system
            // brightness setting.
            layout.screenBrightness = 1f
            it.window.attributes = layout
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.obtain(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_checkin_barcode, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        barcode_name.text = arguments?.getString(BUNDLE_KEY_BARCODE_NAME)
        barcode_id.text = arguments?.getString(BUNDLE_KEY_BARCODE_ID)
        // This must be set before the presenter.view calls below, which read the lateinit field.
        presenter.view = this
        val checkInBarcode = getBarcode()
        val screenWidth = presenter.view.getScreenWidth()
        // The image leaves 64dp of horizontal margin in total and has a 3:2 aspect ratio. For
        // example, a 1080px screen at density 3 gives 1080 − 192 = 888 wide and 592 high.
        val width = screenWidth - presenter.dimensionConverter.dpToPx(64f)
        val height = (width * (2f/3)).roundToInt()

        var image: Bitmap?
        try {
            val encoder = MultiFormatWriter()
            val bMatrix: BitMatrix =
                encoder.encode(checkInBarcode.value, checkInBarcode.type.toBarcodeFormat(), width, height)
            // These shadow the requested size. The matrix the writer returns can differ from what
            // was asked for, so the bitmap takes the matrix's own dimensions.
            val width: Int = bMatrix.width
            val height: Int = bMatrix.height
            val pixels = IntArray(width * height)
            for (y: Int in 0 until height) {
                // Pixels are stored row by row, so row y starts at y × width in the flat array.
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (bMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            image.setPixels(pixels, 0, width, 0, 0, width, height)
        } catch (e: Exception) {
            Logger.logException(e)
            // On any encoding failure a null bitmap is passed on, which leaves the image view
            // empty rather than crashing.
            image = null
        }
        presenter.view.showBarcodeImage(image)
        setMaxScreenBrightness()
    }

    override fun getBarcode(): CheckInBarcode {
        // A missing id becomes an empty string. The name is allowed to stay null.
        val id = arguments?.getString(BUNDLE_KEY_BARCODE_ID) ?: ""
        // The type argument must be present, because a missing one makes this non-null cast throw.
        val type = arguments?.getSerializable(BUNDLE_KEY_BARCODE_TYPE) as BarcodeType
        val name = arguments?.getString(BUNDLE_KEY_BARCODE_NAME)
        return CheckInBarcode(null, id, type, name)

    }

    override fun showBarcodeImage(bitmap: Bitmap?) {
        barcode_image.setImageBitmap(bitmap)
    }

    companion object {
        /**
         * Whoever creates this fragment must put its arguments under these same keys.
         */
        internal const val BUNDLE_KEY_BARCODE_TYPE = "extra_barcode_type"
        internal const val BUNDLE_KEY_BARCODE_ID = "extra_barcode_id"
        internal const val BUNDLE_KEY_BARCODE_NAME = "extra_barcode_name"
    }
}
