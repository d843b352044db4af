/*
 * Converts food barcodes to and from rows keyed by the local food id. The dirty flag is written as
 * 1 or 0 and read back as a boolean.
 */
package velrato.android.common.domain.model.foodbarcode

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import javax.inject.Inject

class FoodBarcodeMapper @Inject constructor() : Mapper(),
    Mapper.ContentValuesMapper<FoodBarcode>,
    Mapper.CursorMapper<FoodBarcode> {

    override fun toContentValues(entity: FoodBarcode): ContentValues {
        val values = ContentValues()
        values.put("local_food_id", entity.localId)
        values.put("barcode", entity.barcode)
        values.put("dirty", if (entity.isDirty) 1 else 0)
        return values
    }

    /**
     * A row whose barcode is null throws here, because the non-null assertion rejects it.
     */
    override fun fromCursor(cursor: Cursor): FoodBarcode = FoodBarcode(
        CursorHelper.getString(cursor, "barcode")!!,
        CursorHelper.getLong(cursor, "local_food_id"),
        CursorHelper.getBoolean(cursor, "dirty"))
}
