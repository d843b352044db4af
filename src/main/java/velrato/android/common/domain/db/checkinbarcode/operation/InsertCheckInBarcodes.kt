/*
 * Writes a list of check-in barcodes to their table, one item at a time. The list goes to
 * AsyncDatabaseListTransaction, and executeForItem stores a single item. The mapper is injected in
 * init, before any item can be written.
 */
package velrato.android.common.domain.db.checkinbarcode.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeTable
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcodeMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

/**
 * Stores check-in barcodes, replacing a stored one with the same id.
 */
class InsertCheckInBarcodes(checkInBarcodes: List<CheckInBarcode>) : AsyncDatabaseListTransaction<CheckInBarcode>(checkInBarcodes) {

    @Inject
    lateinit var checkInBarcodeMapper: CheckInBarcodeMapper

    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .injectCheckInBarcodes(this)
    }

    /**
     * replace returns the new row id, or -1 on failure, so each stored barcode counts 1 and a
     * failed one counts 0.
     */
    override fun executeForItem(item: CheckInBarcode): Int =
        if (database.replace(CheckInBarcodeTable.TABLE_NAME, null, checkInBarcodeMapper.toContentValues(item)) > 0) 1 else 0
}
