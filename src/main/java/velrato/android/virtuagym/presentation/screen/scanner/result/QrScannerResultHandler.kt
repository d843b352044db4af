package velrato.android.virtuagym.presentation.screen.scanner.result

import javax.inject.Inject

/**
 * Handles what the QR scanner returns to the screen that opened it (request code 5, see
 * Navigator.openQrCapture). The training details presenter holds one; none of its members are
 * called yet.
 */
class QrScannerResultHandler @Inject constructor()
