package velrato.android.common.domain.api.fooddefinition.request

import velrato.android.common.data.api.request.ApiRequestGet

/**
 * Takes no arguments, so every instance requests the same path.
 */
class FoodDefinitionApiRequestGetByUrlId : ApiRequestGet() {
    override fun buildUrl(): String {
        // No url id is set, so the path ends in "null"
        return "food/definition/null"
    }
}
