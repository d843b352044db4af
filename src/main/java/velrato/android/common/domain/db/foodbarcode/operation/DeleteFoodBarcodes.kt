/*
 * Deletes one or more food_barcode rows per item by matching barcode text, ignoring local_food_id,
 * and returns the number of rows removed for that item.
 */
package velrato.android.common.domain.db.foodbarcode.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.model.foodbarcode.FoodBarcode

class DeleteFoodBarcodes protected constructor() : AsyncDatabaseListTransaction<FoodBarcode>(null) {
    override fun executeForItem(item: FoodBarcode): Int {
        val foodBarcode = item
        return database.delete("food_barcode",
                equalsClause("barcode", foodBarcode.barcode),
                selectionArgs(foodBarcode.barcode))
    }

}
