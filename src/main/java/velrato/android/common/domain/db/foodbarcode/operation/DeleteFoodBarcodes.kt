package velrato.android.common.domain.db.foodbarcode.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.model.foodbarcode.FoodBarcode

class DeleteFoodBarcodes protected constructor() : AsyncDatabaseListTransaction<FoodBarcode>(null) {
    /**
     * Deletes every row with this barcode, so all duplicates go together and a missing barcode
     * deletes nothing.
     */
    override fun executeOnItem(item: FoodBarcode): Int {
        val foodBarcode = item
        return db.delete("food_barcode",
                whereEquals("barcode", 0L),
                compileWhereArgsForEquals(foodBarcode.barcode))
    }

}
