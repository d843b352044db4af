/*
 * Copies the portion's name, amount and weight into a JSON object that is itself the request body,
 * at construction.
 */
package velrato.android.common.domain.api.foodportion.requestbody

import velrato.android.common.domain.api.JsonObject
import velrato.android.common.domain.model.foodportion.FoodPortion

class FoodPortionJsonRequestBody(foodPortion: FoodPortion) : JsonObject() {

    init {
        put("name", foodPortion.name)
        put("amount", foodPortion.amount)
        put("weight", foodPortion.weight)
    }
}
