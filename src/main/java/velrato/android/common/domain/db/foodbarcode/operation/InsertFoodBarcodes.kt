package velrato.android.common.domain.db.foodbarcode.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.model.foodbarcode.FoodBarcode
import velrato.android.common.domain.model.foodbarcode.FoodBarcodeMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

class InsertFoodBarcodes(data: List<FoodBarcode>) : AsyncDatabaseListTransaction<FoodBarcode>(data) {
    @Inject
    lateinit var mapper: FoodBarcodeMapper

    /**
     * Injection runs in init so the mapper is ready before any item is inserted.
     */
    init {
        val injector = DaggerDatabaseComponent.builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
        injector.inject(this)
    }

    override fun executeOnItem(item: FoodBarcode): Int {
        val foodBarcode = item
        // SQLiteDatabase.insert returns the new row id, or -1 on failure.
        val rows = db.insert("food_barcode", null, mapper.mapReverse(foodBarcode))
        // Counts one per stored item, so the transaction total equals the rows inserted.
        return if (rows > 0) 1 else 0
    }

}
