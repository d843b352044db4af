/*
 * Writes food definitions with replace-on-conflict, then rewrites their portions and adds their
 * barcodes, all keyed by the row id that the definition insert returns. Dependencies are injected
 * in init through DaggerDatabaseComponent, so the three mappers are set as soon as the object is
 * built. Portions and barcodes are written only when the definition insert gives a positive id.
 */
package velrato.android.common.domain.db.fooddefinition.operation

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.foodbarcode.FoodBarcode
import velrato.android.common.domain.model.foodbarcode.FoodBarcodeMapper
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.fooddefinition.FoodDefinitionMapper
import velrato.android.common.domain.model.foodportion.FoodPortionMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import velrato.android.logging.Logger
import org.json.JSONArray
import org.json.JSONException
import javax.inject.Inject

class InsertOrUpdateFoodDefinitions(foodDefinitionList: List<FoodDefinition>) : AsyncDatabaseListTransaction<FoodDefinition>(foodDefinitionList) {

    /**
     * This runs before any executeForItem call; the lateinit mappers are read there and would
     * throw if still unset.
     */
    init {
        DaggerDatabaseComponent.builder()
                .applicationComponent(CommonInjector.getApplicationComponent())
                .build()
                .injectFoodDefinitions(this)
    }

    @Inject
    lateinit var foodDefinitionMapper: FoodDefinitionMapper
    @Inject
    lateinit var foodPortionMapper: FoodPortionMapper
    @Inject
    lateinit var foodBarcodeMapper: FoodBarcodeMapper

    override fun executeForItem(item: FoodDefinition): Int {
        // The item is changed in place, so the caller's object keeps this edit time and, below,
        // the new localId.
        item.timestampEdit = Timestamp.now()

        // With CONFLICT_REPLACE, a clash on a unique key removes the old row and inserts a new
        // one; the call returns the new row id, or -1 on failure.
        val definitionId = database.insertWithOnConflict("food_definition", null, foodDefinitionMapper.toContentValues(item), SQLiteDatabase.CONFLICT_REPLACE)

        // A failed insert (-1) skips all child writes, and -1 is returned as the result.
        if (definitionId > 0) {
            item.localId = definitionId

            // Now also set the local food ID for all portions and update/insert them too
            if (!item.portions.isEmpty()) {
                val portions = item.portions

                // Clear previous portions, except the one with portion id 100
                val whereClause = equalsClause("local_food_id", definitionId) + " AND portion_id != 100"
                // Portion rows for this food with portion_id 100 survive, and all others are
                // removed before the new list is written. Example: stored portions 100, 1, 2 and
                // input portions 1, 3 leave 100, 1, 3.
                database.delete("food_portion", whereClause, selectionArgs(definitionId))

                for (portion in portions) {
                    // Each portion is bound to the row id just written before it is mapped to
                    // content values.
                    portion.localFoodId = definitionId

                    database.insertWithOnConflict("food_portion", null, foodPortionMapper.toContentValues(portion), SQLiteDatabase.CONFLICT_REPLACE)
                }
            }

            // Now also add barcodes to db
            if (item.barcodes != null) {
                try {
                    // item.barcodes holds a JSON array string; a malformed string throws here and
                    // is logged by the outer catch, and then no barcodes are stored.
                    val barcodesJsonArray = JSONArray(item.barcodes)

                    val barcodes = ArrayList<FoodBarcode>()

                    // A failing element stops the loop, but barcodes read before it are still
                    // inserted.
                    try {
                        for (i in 0 until barcodesJsonArray.length()) {
                            // Each element's string form becomes a barcode tied to definitionId,
                            // with false as the third argument.
                            barcodes.add(FoodBarcode(barcodesJsonArray.get(i).toString(), definitionId, false))
                        }
                    } catch (e: JSONException) {
                        Logger.logException(e)
                    }

                    for (barcode in barcodes) {
                        // This is a plain insert rather than a replace, and earlier barcode rows
                        // for this food are not deleted first.
                        database.insert("food_barcode", null, foodBarcodeMapper.toContentValues(barcode))
                    }
                } catch (e: JSONException) {
                    Logger.logException(e)
                }

            }
        }

        // The Long row id is narrowed to Int, so ids above Int.MAX_VALUE would wrap.
        return definitionId.toInt()
    }
}
