/*
 * Converts food portions between the API's json model, FoodPortion objects and rows of the portion
 * table. A portion mapped from the API has no local id and local food id 0 until the caller sets
 * them.
 */
package velrato.android.common.domain.model.foodportion

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.api.foodportion.jsonmodel.FoodPortionJsonModel
import javax.inject.Inject

class FoodPortionMapper @Inject constructor() : Mapper(),
    Mapper.JsonModelMapper<FoodPortionJsonModel, FoodPortion>,
    Mapper.ContentValuesMapper<FoodPortion>,
    Mapper.CursorMapper<FoodPortion> {

    /**
     * A portion from the server is clean and not yet tied to a local food definition.
     */
    override fun map(jsonModel: FoodPortionJsonModel): FoodPortion =
        FoodPortion(null, jsonModel.portionId, 0L, jsonModel.name, jsonModel.amount, jsonModel.weight, false)

    /**
     * Maps each model in order with map, so an empty list gives an empty list.
     */
    override fun mapList(jsonModels: List<FoodPortionJsonModel>): List<FoodPortion> = jsonModels.map { map(it) }

    override fun toContentValues(entity: FoodPortion): ContentValues {
        val values = ContentValues()
        // _id is written only when known, so a new portion's values carry no id.
        entity.localId?.let { values.put("_id", it) }
        values.put("portion_id", entity.portionId)
        values.put("local_food_id", entity.localFoodId)
        values.put("name", entity.name)
        values.put("amount", entity.amount)
        values.put("weight", entity.weight)
        values.put("dirty", if (entity.isDirty) 1 else 0)
        return values
    }

    /**
     * portion_id is read as text and converted, so a null from the helper stays null. A null name
     * becomes an empty string.
     */
    override fun fromCursor(cursor: Cursor): FoodPortion = FoodPortion(
        CursorHelper.getLong(cursor, "_id"),
        CursorHelper.getString(cursor, "portion_id")?.toInt(),
        CursorHelper.getLong(cursor, "local_food_id"),
        CursorHelper.getString(cursor, "name") ?: "",
        CursorHelper.getDouble(cursor, "amount"),
        CursorHelper.getDouble(cursor, "weight"),
        CursorHelper.getBoolean(cursor, "dirty"))
}
