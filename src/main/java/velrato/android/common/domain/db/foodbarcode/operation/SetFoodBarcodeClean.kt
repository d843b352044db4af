/*
 * Sets dirty to 0 on every food_barcode row with this barcode, which drops those rows from the
 * unsynced query. Returns how many rows were updated.
 */
package velrato.android.common.domain.db.foodbarcode.operation

import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.model.foodbarcode.FoodBarcode

class SetFoodBarcodeClean(val foodBarcode: FoodBarcode) : AsyncDatabaseTransaction() {
    override fun executeTransaction(): Int {
        val values = ContentValues()
        values.put("dirty", 0)

        return database.update("food_barcode", values,
                "barcode = ?", arrayOf(foodBarcode.barcode))
    }

}
