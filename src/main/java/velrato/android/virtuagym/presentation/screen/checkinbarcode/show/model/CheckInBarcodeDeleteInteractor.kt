/*
 * Works directly on the database's check-in barcode table. getCheckInBarcodes turns every row into
 * a CheckInBarcode through the injected mapper. delete removes one row by its _ID, using the data
 * mapper's where clause and arguments. Both run synchronously on the calling thread.
 */
package velrato.android.virtuagym.presentation.screen.checkinbarcode.show.model

import android.provider.BaseColumns
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeDataMapper
import velrato.android.common.domain.db.checkinbarcode.CheckInBarcodeTable
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcode
import velrato.android.common.domain.model.checkinbarcode.CheckInBarcodeMapper
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Reads the stored check-in barcodes, oldest first, and deletes one of them.
 */
class CheckInBarcodeDeleteInteractor @Inject constructor() {

    @Inject
    lateinit var checkInBarcodeDataMapper: CheckInBarcodeDataMapper

    @Inject
    lateinit var checkInBarcodeMapper: CheckInBarcodeMapper

    /**
     * Looked up through the application component on every access rather than held in a field.
     */
    private val database get() = CommonInjector.getApplicationComponent().getDatabase()

    fun getCheckInBarcodes(): List<CheckInBarcode> {
        val barcodes = mutableListOf<CheckInBarcode>()
        // use closes the cursor even if mapping a row throws.
        database.query(CheckInBarcodeTable.TABLE_NAME, null, null, null, null, null, "timestamp ASC").use { cursor ->
            while (cursor.moveToNext()) {
                barcodes.add(checkInBarcodeMapper.fromCursor(cursor))
            }
        }
        return barcodes
    }

    /** @return whether a stored barcode was removed */
    fun delete(checkInBarcode: CheckInBarcode): Boolean {
        // A barcode without an id cannot be matched to a row, so false is returned without
        // touching the database.
        val id = checkInBarcode.id ?: return false
        return database.delete(
            CheckInBarcodeTable.TABLE_NAME,
            checkInBarcodeDataMapper.whereClause(BaseColumns._ID, id),
            checkInBarcodeDataMapper.whereArgs(id)
        ) > 0
    }
}
