// Stand-in for ML Kit's Barcode (ML Kit is not served): a scanned code and its raw text. Only the members the app
// calls, under the names it calls them.
package com.google.mlkit.vision.barcode

class Barcode(rawValue: String?) {

    /** What the scanner read. */
    @JvmField
    val a = Content(rawValue)

    class Content(private val rawValue: String?) {

        /** The code's raw text; null when it could not be read. */
        fun zzn(): String? = rawValue
    }
}
