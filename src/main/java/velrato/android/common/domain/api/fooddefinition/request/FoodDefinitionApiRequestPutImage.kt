/*
 * Appends an "image" segment to the parent PUT path, e.g. id "abc" gives
 * "food/definition/abc/image", or "food/definition/image" when there is no id.
 */
package velrato.android.common.domain.api.fooddefinition.request

import android.net.Uri
import velrato.android.common.domain.api.fooddefinition.requestbody.FoodDefinitionJsonRequestBody

class FoodDefinitionApiRequestPutImage(requestBody: FoodDefinitionJsonRequestBody) :
    FoodDefinitionApiRequestPut(requestBody) {

    override fun buildUrl(): String {
        return Uri.parse(super.buildUrl())
            .buildUpon()
            .appendPath("image")
            .build()
            .toString()
    }
}
