/*
 * The path is built by plain string interpolation, so unlike the Uri-based requests the urlId goes
 * in without encoding.
 */
package velrato.android.common.domain.api.fooddefinition.request

import velrato.android.common.data.api.request.ApiRequestGet

/**
 * Requests the definition at food/definition/<urlId>.
 */
class FoodDefinitionApiRequestGetByUrlId(val urlId: String) : ApiRequestGet() {
    override fun buildUrl(): String {
        return "food/definition/$urlId"
    }
}
