/*
 * Builds a portion model from one JSON object, with defaults for missing keys.
 */
package velrato.android.common.domain.api.foodportion.jsonmodel

import org.json.JSONObject
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * A portion as the API sends it, inside a food definition's "portions" or "meals" object.
 */
class FoodPortionJsonModel(
    var portionId: Int,
    var name: String,
    var amount: Double,
    var weight: Double
) : JsonModel {

    companion object {
        /**
         * Every key is optional: a missing portion_id gives 0, name gives an empty string, amount
         * gives 1.0 and weight gives 0.0.
         */
        fun fromJson(json: JSONObject): FoodPortionJsonModel = FoodPortionJsonModel(
            json.optInt("portion_id"), json.optString("name"), json.optDouble("amount", 1.0), json.optDouble("weight", 0.0))
    }
}
