/*
 * Holds exactly two constants, so any other provider name has no match here.
 */
package velrato.android.common.domain.api.qrcode

/**
 * Who makes the check-in QR code of a club; the API names it in lower case.
 */
enum class QrCodeProvider {
    VIRTUAGYM,
    RESAMANIA
}
