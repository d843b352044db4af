/*
 * Creates the check-in barcode table; upgrades leave it unchanged.
 */
package velrato.android.common.domain.db.checkinbarcode

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The user's check-in barcodes, in the columns that CheckInBarcodeMapper reads and writes.
 */
class CheckInBarcodeTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addIdColumn()
            .addConstrainedColumn("value", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addConstrainedColumn("type", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumn("name")
            .addColumn("timestamp", DatabaseUtils.TYPE.INTEGER)
            .createTable()
    }

    /**
     * No upgrade steps for any version.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "checkin_barcode"
    }
}
