/*
 * validate throws on the first broken rule: blank text for every type, then the type's own
 * character set, or its length and check digit.
 */
package velrato.android.virtuagym.data.barcode

import velrato.android.common.data.barcode.BarcodeType
import javax.inject.Inject

/**
 * Checks that a code can be drawn as a barcode of its type before it is stored.
 */
class BarcodeValidator @Inject constructor() {

    /**
     * @throws IllegalArgumentException with the reason when [value] can't be a [type] barcode.
     */
    fun validate(value: String, type: BarcodeType) {
        require(value.isNotBlank()) { "The code is empty" }
        when (type) {
            // Upper-cased first, so lower-case letters pass, e.g. "ab-1".
            BarcodeType.CODE_39 -> require(value.uppercase().all { it in CODE_39_CHARACTERS }) {
                "Only letters, digits, spaces and - . $ / + % are allowed"
            }
            // Codes 32 to 126 are printable ASCII, space included.
            BarcodeType.CODE_128 -> require(value.all { it.code in 32..126 }) { "Only plain ASCII characters are allowed" }
            BarcodeType.EAN_13 -> {
                require(value.length == 13 && value.all { it.isDigit() }) { "An EAN-13 code has 13 digits" }
                require(hasValidEan13CheckDigit(value)) { "The last digit of the EAN-13 code doesn't match its check digit" }
            }
            BarcodeType.QR_CODE -> Unit
        }
    }

    private fun hasValidEan13CheckDigit(value: String): Boolean {
        // Weights 1 and 3 alternate from the first digit. For 000000000001 the sum is 3, and (10 -
        // 3) % 10 = 7 is the required last digit. The outer % 10 turns a sum ending in 0 into 0,
        // not 10.
        val sum = (0 until 12).sumOf { i -> value[i].digitToInt() * if (i % 2 == 0) 1 else 3 }
        return (10 - sum % 10) % 10 == value[12].digitToInt()
    }

    companion object {
        private const val CODE_39_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 -.$/+%"
    }
}
