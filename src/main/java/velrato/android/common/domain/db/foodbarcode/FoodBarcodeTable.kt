/*
 * Creates the food_barcode table with three NOT NULL columns: the local food id, the barcode text
 * and an integer dirty flag. The barcode and local_food_id columns are indexed.
 */
package velrato.android.common.domain.db.foodbarcode

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class FoodBarcodeTable : DatabaseTable {
    override fun createTable(db: SQLiteDatabase) {
        val foodBarcodeTableBuilder = DatabaseUtils.createTableBuilder(db, "food_barcode")
        foodBarcodeTableBuilder.addConstrainedColumn("local_food_id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        foodBarcodeTableBuilder.addConstrainedColumn("barcode", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
        // Holds 1 for rows waiting to sync and 0 once cleaned; the interactor selects on this
        // value.
        foodBarcodeTableBuilder.addConstrainedColumn("dirty", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        // Deletes and clean updates look up rows by barcode, so this index serves them.
        foodBarcodeTableBuilder.addIndex("barcode")
        foodBarcodeTableBuilder.addIndex("local_food_id")
        // Runs last, after every column and index has been added to the builder.
        foodBarcodeTableBuilder.createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {
        // Nothing to migrate for this table.
    }

    companion object
}
