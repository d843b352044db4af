package velrato.android.common.domain.model.checkinbarcode

import velrato.android.common.data.barcode.BarcodeType

/**
 * Check-in barcode with its value and type, plus an optional id and name.
 */
class CheckInBarcode(val id: Long?, val value: String, val type: BarcodeType, val name: String?)
