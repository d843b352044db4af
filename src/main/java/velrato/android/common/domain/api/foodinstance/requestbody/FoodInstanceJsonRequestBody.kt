/*
 * Copies a food entry's fields into a JSON object that is itself the request body, all at
 * construction.
 */
package velrato.android.common.domain.api.foodinstance.requestbody

import velrato.android.common.domain.api.JsonObject
import velrato.android.common.domain.model.foodinstance.FoodInstance

/**
 * The entry as the API takes it; remoteId, 0 for a new entry, picks the path.
 */
class FoodInstanceJsonRequestBody(foodInstance: FoodInstance) : JsonObject() {

    /**
     * Kept as a property rather than a JSON key, so the request can build its path without sending
     * the id in the body.
     */
    val remoteId: Long = foodInstance.remoteId

    init {
        put("food_id", foodInstance.foodDefinitionRemoteId)
        put("portion_id", foodInstance.portionRemoteId)
        put("amount", foodInstance.amount)
        put("weight", foodInstance.weight)
        put("eaten", if (foodInstance.eaten) 1 else 0)
        put("eattime", foodInstance.eattime)
        put("date", foodInstance.timestamp.getSeconds())
        put("client_id", foodInstance.clientId)
    }
}
