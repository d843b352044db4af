/*
 * Reads a food definition from the API's JSON into a mutable model. fromJson reads each key once,
 * portionsOf turns the meals and portions objects into ordered maps, and optStringOrNull tells
 * JSON null apart from text.
 */
package velrato.android.common.domain.api.fooddefinition.jsonmodel

import org.json.JSONObject
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.domain.api.foodportion.jsonmodel.FoodPortionJsonModel

/**
 * A food definition as the API sends it. nutrients maps nutrient numbers to values; portions and
 * meals map portion ids to portions. timestampEdit is in milliseconds.
 */
class FoodDefinitionJsonModel(
    var remoteId: String?,
    var urlId: String?,
    var name: String,
    var image: String?,
    var userIdOwner: Int,
    var clubId: Int,
    var isVerified: Boolean,
    var isAllowedToAddOrEdit: Boolean,
    var type: Int,
    var groupCode: Int?,
    var dbId: Int?,
    var brand: String?,
    var description: String?,
    var searchField: String?,
    var deleted: Int,
    var timestampEdit: Long,
    var nutrients: Map<String, Double>,
    var meals: MutableMap<String, FoodPortionJsonModel>?,
    var portions: MutableMap<String, FoodPortionJsonModel>?,
    var barcodes: List<String>?
) : JsonModel {

    companion object {

        /**
         * Of the top-level keys, only name must be present, since getString throws when it is
         * missing. Numbers use optInt and optLong, so a missing one becomes 0. is_verified and
         * allowed_to_add_or_edit are true only when exactly 1. group_code and db_id become null
         * when missing or JSON null. A missing nutrients object gives an empty map, and a missing
         * barcodes array gives null.
         */
        fun fromJson(json: JSONObject): FoodDefinitionJsonModel = FoodDefinitionJsonModel(
            json.optStringOrNull("id"), json.optStringOrNull("url_id"), json.getString("name"), json.optStringOrNull("image"),
            json.optInt("user_id_owner"), json.optInt("club_id"), json.optInt("is_verified") == 1,
            json.optInt("allowed_to_add_or_edit") == 1, json.optInt("type"),
            if (json.isNull("group_code")) null else json.optInt("group_code"),
            if (json.isNull("db_id")) null else json.optInt("db_id"),
            json.optStringOrNull("brand"), json.optStringOrNull("description"), json.optStringOrNull("searchfield"),
            json.optInt("deleted"), json.optLong("timestamp_edit"),
            json.optJSONObject("nutrients")?.let { nutrients -> nutrients.keys().asSequence().associateWith { nutrients.getDouble(it) } } ?: emptyMap(),
            portionsOf(json.optJSONObject("meals")),
            portionsOf(json.optJSONObject("portions")),
            json.optJSONArray("barcodes")?.let { barcodes -> (0 until barcodes.length()).map { barcodes.getString(it) } })

        /**
         * A missing object gives null rather than an empty map. The LinkedHashMap keeps the keys
         * in the order keys() returns them.
         */
        private fun portionsOf(json: JSONObject?): MutableMap<String, FoodPortionJsonModel>? =
            json?.keys()?.asSequence()?.associateWithTo(LinkedHashMap()) { FoodPortionJsonModel.fromJson(json.getJSONObject(it)) }

        /**
         * optString would turn JSON null into the text "null". isNull is true for both JSON null
         * and a missing key, and both give Kotlin null here.
         */
        private fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else getString(key)
    }
}
