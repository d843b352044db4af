/*
 * Maps each barcode type to its zxing format. The when has no else branch, so a new BarcodeType
 * fails to compile until it is mapped here.
 */
package velrato.android.virtuagym.data.barcode

import com.google.zxing.BarcodeFormat
import velrato.android.common.data.barcode.BarcodeType

/** The zxing format that draws a barcode of this type. */
fun BarcodeType.toBarcodeFormat(): BarcodeFormat = when (this) {
    BarcodeType.QR_CODE -> BarcodeFormat.QR_CODE
    BarcodeType.CODE_39 -> BarcodeFormat.CODE_39
    BarcodeType.CODE_128 -> BarcodeFormat.CODE_128
    BarcodeType.EAN_13 -> BarcodeFormat.EAN_13
}
