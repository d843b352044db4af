/*
 * Maps the stored barcode ids to symbologies.
 */
package velrato.android.common.data.barcode

/**
 * The symbology of a check-in barcode; id is how it is stored.
 */
enum class BarcodeType(val id: String) {
    QR_CODE("qr_code"),
    CODE_39("code_39"),
    CODE_128("code_128"),
    EAN_13("ean_13");

    companion object {
        /**
         * The match on id is exact and case-sensitive, and any unknown id falls back to QR_CODE,
         * so "CODE_128" yields QR_CODE and not CODE_128.
         */
        @JvmStatic
        fun fromId(id: String): BarcodeType = values().firstOrNull { it.id == id } ?: QR_CODE
    }
}
