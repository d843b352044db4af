package velrato.android.common.data.qr

import javax.inject.Inject

/**
 * The QR code generator that the workout header fragment holds; the first commit holds no call to
 * it yet.
 */
class QrCodeGenerator @Inject constructor()
