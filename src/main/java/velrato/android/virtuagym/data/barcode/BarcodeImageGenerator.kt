package velrato.android.virtuagym.data.barcode

import javax.inject.Inject

/**
 * Draws the check-in barcode.
 */
class BarcodeImageGenerator @Inject constructor()
