/*
 * Loads the food barcodes that still need syncing, meaning rows in food_barcode whose dirty flag
 * equals 1. Each cursor row is turned into a FoodBarcode by the injected mapper. Only
 * getUnsyncedItems reads the database.
 */
package velrato.android.common.domain.db.foodbarcode

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.model.foodbarcode.FoodBarcode
import velrato.android.common.domain.model.foodbarcode.FoodBarcodeMapper
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.extensions.mapToList
import javax.inject.Inject

class FoodBarcodeInteractor @Inject constructor() : SyncableObjectInteractor<FoodBarcode>() {

    /**
     * Field-injected, so it must be set before getUnsyncedItems runs, or the lateinit access
     * throws.
     */
    @Inject
    lateinit var foodBarcodeMapper: FoodBarcodeMapper

    override fun fetchChangesSince(syncedhash: Long, offset: Long?) {
    }

    override suspend fun getUnsyncedItems(): List<FoodBarcode> {
        val builder = SqlQueryBuilder()
        builder.from("food_barcode")
        // A row stays in this result until SetFoodBarcodeClean sets its dirty flag to 0.
        builder.where("dirty")
        builder.isEqualTo(1)
        val query = builder.build()
        val cursor = SelectDatabaseOperation(query).execute()
        return cursor.mapToList(foodBarcodeMapper)
    }

    override suspend fun getUpdatedItems(): List<FoodBarcode> = emptyList()
}
