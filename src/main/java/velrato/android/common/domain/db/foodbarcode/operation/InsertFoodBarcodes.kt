/*
 * Inserts each FoodBarcode as a new food_barcode row, using the mapper to build its ContentValues.
 * The init block injects the mapper through the Dagger database component before any item is
 * inserted.
 */
package velrato.android.common.domain.db.foodbarcode.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.model.foodbarcode.FoodBarcode
import velrato.android.common.domain.model.foodbarcode.FoodBarcodeMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

class InsertFoodBarcodes(data: List<FoodBarcode>) : AsyncDatabaseListTransaction<FoodBarcode>(data) {
    @Inject
    lateinit var foodBarcodeMapper: FoodBarcodeMapper

    /**
     * Injection happens here, so the mapper is set before executeForItem can use it.
     */
    init {
        val injector = DaggerDatabaseComponent.builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
        injector.injectFoodBarcodes(this)
    }

    override fun executeForItem(item: FoodBarcode): Int {
        val foodBarcode = item
        val rows = database.insert("food_barcode", null, foodBarcodeMapper.toContentValues(foodBarcode))
        // The insert result is a row ID rather than a count, so a positive ID becomes 1 and
        // anything else becomes 0. For example, ID 42 gives 1.
        return if (rows > 0) 1 else 0
    }

}
