/*
 * Builds the relative DELETE path for one food definition by appending its urlId as an encoded
 * path segment, e.g. urlId "abc" yields "food/definition/abc".
 */
package velrato.android.common.domain.api.fooddefinition.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestDelete
import velrato.android.common.domain.model.fooddefinition.FoodDefinition

class FoodDefinitionApiRequestDelete(var foodDefinition: FoodDefinition) : ApiRequestDelete() {
    override fun buildUrl() :String {
        return Uri.parse("food/definition")
            .buildUpon()
            .appendPath(this.foodDefinition.urlId)
            .build()
            .toString()
    }
}
