package velrato.android.virtuagym.data.barcode

import javax.inject.Inject

/**
 * Checks a check-in barcode the user enters.
 */
class BarcodeValidator @Inject constructor()
