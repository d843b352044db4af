/*
 * Renders text to a QR bitmap with ZXing, copying the bit matrix row by row into an ARGB pixel
 * array.
 */
package velrato.android.common.data.qr

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import javax.inject.Inject

/**
 * Draws a QR code: the workout header fragment holds one, the check-in QR code screen draws its
 * code with it.
 */
class QrCodeGenerator @Inject constructor() {

    /** The text as a black on white QR code of about size x size pixels. */
    fun generate(content: String, size: Int): Bitmap {
        // ZXing can return a matrix larger than requested when size is too small for the code, so
        // the bitmap takes the matrix's own size.
        val matrix = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        // Index i is row-major, with x = i % width and y = i / width, so with a width of 200,
        // index 401 is pixel (1, 2).
        val pixels = IntArray(matrix.width * matrix.height) { if (matrix.get(it % matrix.width, it / matrix.width)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
