/*
 * Empties the stored check-in barcode table through CheckInBarcodeDataMapper.
 */
package velrato.android.virtuagym.domain.cleaner.task

import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeDataMapper
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeTable
import javax.inject.Inject

/**
 * Removes the user's stored check-in barcodes.
 */
class CheckInBarcodeCleanTask @Inject constructor() {

    @Inject
    lateinit var checkInBarcodeDataMapper: CheckInBarcodeDataMapper

    /**
     * Deletes every row, not only the current user's, and returns what deleteAll reports.
     */
    fun clean(): Int = checkInBarcodeDataMapper.deleteAll(CheckInBarcodeTable.TABLE_NAME)
}
