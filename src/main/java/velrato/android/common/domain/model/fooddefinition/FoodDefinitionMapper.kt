/*
 * Converts FoodDefinition between API JSON models, API request bodies, SQLite ContentValues and
 * Cursor rows. Nutrient values are stored in one column as a JSON object keyed by nutrient number;
 * nutrientValuesToJson writes it and fromCursor parses it back. fromJsonModel builds nutrients,
 * meal products, barcodes and portions from the API model and empties the model's meals and
 * portions maps as it reads them. The injected foodPortionMapper and userDetails must be set
 * before fromJsonModel or toJsonRequestBody runs.
 */
package velrato.android.common.domain.model.fooddefinition

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.fooddefinition.jsonmodel.FoodDefinitionJsonModel
import velrato.android.common.domain.api.fooddefinition.requestbody.FoodDefinitionJsonRequestBody
import velrato.android.common.domain.api.foodportion.jsonmodel.FoodPortionJsonModel
import velrato.android.common.domain.model.foodportion.FoodPortionMapper
import velrato.android.common.domain.model.nutrient.MacroNutrient
import velrato.android.common.domain.model.nutrient.MicroNutrient
import velrato.android.common.domain.model.nutrient.Nutrient
import velrato.android.common.domain.model.nutrient.NutrientValue
import velrato.android.logging.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

class FoodDefinitionMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<JsonModel, FoodDefinition>, Mapper.JsonRequestBodyMapper<FoodDefinitionJsonRequestBody, FoodDefinition>, Mapper.ContentValuesMapper<FoodDefinition>, Mapper.CursorMapper<FoodDefinition> {

    /**
     * Only fromJsonModel uses this, to map portions; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var foodPortionMapper: FoodPortionMapper

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Any JsonModel that is not a FoodDefinitionJsonModel throws ClassCastException here.
     */
    override fun map(jsonModel: JsonModel): FoodDefinition {
        return fromJsonModel(jsonModel as FoodDefinitionJsonModel)
    }

    override fun mapList(jsonModels: List<JsonModel>): List<FoodDefinition> {
        // The cast runs per element, so one element of another type makes the whole call fail.
        return jsonModels.map { fromJsonModel(it as FoodDefinitionJsonModel) }
    }

    /**
     * Nutrients go into the body as a JSON object whose values are strings, built by
     * nutrientValuesToJson.
     */
    override fun toJsonRequestBody(entity: FoodDefinition): FoodDefinitionJsonRequestBody =
        FoodDefinitionJsonRequestBody(entity, userDetails.getContentLanguage(), nutrientValuesToJson(entity.nutritionValues))

    override fun fromCursor(cursor: Cursor): FoodDefinition {
        // getColumnIndex returns -1 when the query did not select image_bitmap; then an empty
        // array is used rather than null.
        val imageBitmapColumnIndex = cursor.getColumnIndex("image_bitmap")
        val imageBitmap: ByteArray?
        if (imageBitmapColumnIndex != -1) {
            imageBitmap = cursor.getBlob(imageBitmapColumnIndex)
        } else {
            imageBitmap = ByteArray(0)
        }

        // The column must hold a JSON object with a key for every macro nutrient number, or
        // getDouble throws JSONException. Micro nutrients without a key are skipped. The string
        // values written by nutrientValuesToJson are parsed back as numbers.
        val nutritionValuesJsonObject = JSONObject(CursorHelper.Companion.getString(cursor, "nutrition_values")!!)
        val nutritionValues = mutableListOf<NutrientValue>()
        // Macro values are added first, then micro values, each in enum order, so the list order
        // is fixed regardless of key order in the stored JSON.
        for (nutrient in MacroNutrient.values()) {
            val value = nutritionValuesJsonObject.getDouble(nutrient.nutrientNumber.toString())
            nutritionValues.add(NutrientValue(value, nutrient))
        }
        for (nutrient in MicroNutrient.values()) {
            if (!nutritionValuesJsonObject.has(nutrient.nutrientNumber.toString())) continue
            val value = nutritionValuesJsonObject.getDouble(nutrient.nutrientNumber.toString())
            nutritionValues.add(NutrientValue(value, nutrient))
        }

        // Barcodes are passed as null because no column is read for them, and isReported and
        // portions take their defaults of false and an empty list. A null name column throws
        // NullPointerException.
        return FoodDefinition(CursorHelper.Companion.getLong(cursor, "_id"), CursorHelper.Companion.getString(cursor, "id"), CursorHelper.Companion.getString(cursor, "name")!!, CursorHelper.Companion.getString(cursor, "image"), CursorHelper.Companion.getDouble(cursor, "kcal"), CursorHelper.Companion.getInt(cursor, "user_id_owner"), CursorHelper.Companion.getInt(cursor, "club_ID"), nutritionValues, CursorHelper.Companion.getBoolean(cursor, "is_verified"), CursorHelper.Companion.getBoolean(cursor, "allowed_to_add_or_edit"), CursorHelper.Companion.getInt(cursor, "type"), CursorHelper.Companion.getString(cursor, "meal_products"), CursorHelper.Companion.getInt(cursor, "group_code"), CursorHelper.Companion.getInt(cursor, "db_id"), CursorHelper.Companion.getString(cursor, "brand"), CursorHelper.Companion.getString(cursor, "description"), CursorHelper.Companion.getString(cursor, "searchfield"), CursorHelper.Companion.getString(cursor, "url_id"), null, imageBitmap, CursorHelper.Companion.getBoolean(cursor, "dirty"), CursorHelper.Companion.getBoolean(cursor, "deleted"), Timestamp.fromMillis(CursorHelper.Companion.getLong(cursor, "timestamp_edit")))
    }

    /**
     * Searches only one enum, chosen by the number; a number not present in that enum returns
     * null. For example 208 searches MacroNutrient, 301 searches MicroNutrient.
     */
    private fun findNutrient(nutrientNumber: Int) : Nutrient? {
        // Nutrient numbers up to 208 belong to the macro nutrients
        if (nutrientNumber <= 208) {
            return MacroNutrient.values().firstOrNull{ it.nutrientNumber == nutrientNumber }
        } else {
            return MicroNutrient.values().firstOrNull{ it.nutrientNumber == nutrientNumber }
        }
    }

    fun fromJsonModel(jsonModel: FoodDefinitionJsonModel): FoodDefinition {

        val nutritionValues = mutableListOf<NutrientValue>()
        // Each key is parsed with toInt, so a non-numeric key throws NumberFormatException;
        // numbers with no matching nutrient are dropped. The value passes through Float, so 0.1
        // becomes 0.10000000149011612.
        for (nutrientValue in jsonModel.nutrients.entries) {
            val footNutrient = findNutrient(nutrientValue.key.toInt())
            if (footNutrient != null) {
                nutritionValues.add(NutrientValue(nutrientValue.value.toFloat().toDouble(), footNutrient))
            }
        }

        // A null or empty meals map gives null meal products. Otherwise each entry becomes a key
        // in one JSON object holding portion_id, amount and weight, and is removed from the
        // model's map, so a second call on the same model sees no meals.
        val mealsObject = jsonModel.meals?.let { jsonMeals ->
            val mealIterator = jsonMeals.entries.iterator()
            if (mealIterator.hasNext()) {
                val result = JSONObject()
                try {
                    while (mealIterator.hasNext()) {
                        val (key, foodPortionRaw) = mealIterator.next()
                        val foodPortion = JSONObject()
                        foodPortion.put("portion_id", foodPortionRaw.portionId)
                        foodPortion.put("amount", foodPortionRaw.amount)
                        foodPortion.put("weight", foodPortionRaw.weight)
                        result.put(key, foodPortion)
                        mealIterator.remove()
                    }
                } catch (e: JSONException) {
                    Logger.logException(e)
                }
                result
            } else {
                null
            }
        }

        // A list such as 123 and 456 becomes the JSON array text ["123","456"]; a null list stays
        // null.
        val barcodes = jsonModel.barcodes?.let { barcodes: List<String> ->
            JSONArray().apply {
                barcodes.forEach {
                    put(it)
                }
            }
        }

        val timestamp12 = Timestamp.fromMillis(jsonModel.timestampEdit)

        // Map keys are portion ids as text; key "17" sets portionId 17 on the model before
        // mapping. Entries are removed while read, and a null map gives an empty list.
        val portionList = jsonModel.portions?.let { portionsMap ->
            val portions = mutableListOf<FoodPortionJsonModel>()
            val portionIterator = portionsMap.entries.iterator()
            while (portionIterator.hasNext()) {
                val portion = portionIterator.next()
                val foodPortionJsonModel = portion.value
                foodPortionJsonModel.portionId = portion.key.toInt()
                portions.add(foodPortionJsonModel)
                portionIterator.remove()
            }
            foodPortionMapper.mapList(portions)
        } ?: emptyList()

        // kcal comes from the KCAL nutrient value, not a separate field; if that nutrient is
        // missing or its key was dropped above, the non-null assertion throws
        // NullPointerException.
        val nutKcal = nutritionValues.firstOrNull { it.nutrient == MacroNutrient.KCAL }!!.value

        // localId is null because the row is not stored yet, isDirty starts false, and isDeleted
        // is true only when deleted equals 1.
        val result = FoodDefinition(null, jsonModel.remoteId, jsonModel.name, jsonModel.image, nutKcal, jsonModel.userIdOwner,
                jsonModel.clubId, nutritionValues, jsonModel.isVerified, jsonModel.isAllowedToAddOrEdit, jsonModel.type,
                mealsObject?.toString(), jsonModel.groupCode, jsonModel.dbId, jsonModel.brand, jsonModel.description,
                jsonModel.searchField, jsonModel.urlId, barcodes?.toString(), null, false, jsonModel.deleted == 1, timestamp12
        )
        // portions is set after construction since it is a defaulted constructor property; toList
        // gives the entity its own list.
        result.portions = portionList.toList()
        return result
    }

    /**
     * Values are written as strings, so 250.0 becomes "250.0", which fromCursor reads back with
     * getDouble. A later entry with the same nutrient number overwrites an earlier one, and on
     * JSONException the partly filled object is returned.
     */
    fun nutrientValuesToJson(nutrientValues: List<NutrientValue>): JSONObject {
        val result = JSONObject()
        try {
            for (nutrient in nutrientValues) {
                result.put(nutrient.nutrient.nutrientNumber.toString(), nutrient.value.toString())
            }
        } catch (e: JSONException) {
            Logger.logException(e)
        }
        return result
    }

    /**
     * Barcodes and portions are never written. brand, description, searchfield and image are put
     * even when null, while the optional columns below are omitted when null, so an update leaves
     * those stored columns unchanged.
     */
    override fun toContentValues(foodDefinition: FoodDefinition): ContentValues {
        val values = ContentValues()
        values.put("name", foodDefinition.name)
        values.put("brand", foodDefinition.brand)
        values.put("description", foodDefinition.description)
        values.put("searchfield", foodDefinition.searchField)
        values.put("image", foodDefinition.image)
        values.put("kcal", foodDefinition.kcal)
        values.put("nutrition_values", nutrientValuesToJson(foodDefinition.nutritionValues).toString())
        values.put("is_verified", if (foodDefinition.isVerified) 1 else 0)
        values.put("allowed_to_add_or_edit", if (foodDefinition.isAllowedToAddOrEdit) 1 else 0)
        values.put("dirty", if (foodDefinition.isDirty) 1 else 0)
        values.put("type", foodDefinition.type)
        values.put("timestamp_edit", foodDefinition.timestampEdit.millis)
        values.put("image_bitmap", foodDefinition.imageBitmap)
        values.put("user_id_owner", foodDefinition.userIdOwner)
        values.put("club_ID", foodDefinition.clubId)
        values.put("deleted", if (foodDefinition.isDeleted) 1 else 0)

        // Null or 0 is treated as no local id, so _id is left out and the database can assign one
        // on insert.
        if (foodDefinition.localId != null && foodDefinition.localId != 0L) {
            values.put("_id", foodDefinition.localId)
        }

        if (foodDefinition.remoteId != null) {
            values.put("id", foodDefinition.remoteId)
        }

        if (foodDefinition.urlId != null) {
            values.put("url_id", foodDefinition.urlId)
        }

        if (foodDefinition.groupCode != null) {
            values.put("group_code", foodDefinition.groupCode)
        }

        if (foodDefinition.dbId != null) {
            values.put("db_id", foodDefinition.dbId)
        }

        if (foodDefinition.mealProducts != null) {
            values.put("meal_products", foodDefinition.mealProducts)
        }

        // Only true is written, so an entity with isReported false never clears a stored reported
        // flag through these values.
        if (foodDefinition.isReported) {
            values.put("reported", 1)
        }

        return values
    }
}
