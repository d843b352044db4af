/*
 * Fills a JSON object with a food definition's fields when constructed. The id is kept apart for
 * the request URL rather than put in the JSON. A JSONException stops the filling and is logged
 * rather than thrown.
 */
package velrato.android.common.domain.api.fooddefinition.requestbody

import velrato.android.common.domain.api.JsonObject
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.logging.Logger
import org.json.JSONException
import org.json.JSONObject

class FoodDefinitionJsonRequestBody(
    foodDefinition: FoodDefinition,
    language: String,
    nutritionValues: JSONObject
    ) : JsonObject() {

    /**
     * Set from urlId in init; it stays null when the definition has none, and then the PUT path
     * leaves the id out.
     */
    private var foodDefinitionId: String? = null

    fun getFoodDefinitionId(): String? {
        return foodDefinitionId
    }


    init {
        try {
            foodDefinitionId = foodDefinition.urlId

            put("name", foodDefinition.name)
            put("brand", foodDefinition.brand)
            put ("searchfield", foodDefinition.searchField)
            put("image", foodDefinition.image)
            put("type", foodDefinition.type)
            put("language", language)

            val description: String? = foodDefinition.description
            // Empty descriptions are skipped along with null ones, so the key is absent rather
            // than blank.
            if (!description.isNullOrEmpty()) {
                put("description", foodDefinition.description)
            }

            val groupCode: Int? = foodDefinition.groupCode
            if (groupCode != null) {
                put("group_code", groupCode)
            }

            put("nutrition_values", nutritionValues)
            val mealProducts = foodDefinition.mealProducts
            if (mealProducts != null) {
                put("meal_products", JSONObject(mealProducts))
            }
        } catch (e: JSONException) {
            // One try wraps every put, so a failure at one field leaves all later fields unset.
            Logger.logException(e)
        }
    }
}
