/*
 * A PUT that sends a portion body to its food definition, addressed by the definition's urlId.
 */
package velrato.android.common.domain.api.foodportion.request

import android.net.Uri
import org.json.JSONObject
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.domain.api.foodportion.requestbody.FoodPortionJsonRequestBody
import velrato.android.common.domain.model.fooddefinition.FoodDefinition

/**
 * Adds a portion to the definition at food/definition/<urlId>/portion.
 */
class FoodPortionApiRequestPut(val requestBody: FoodPortionJsonRequestBody, val foodDefinition: FoodDefinition) : ApiRequestPut() {

    /**
     * appendPath percent-encodes each segment, so a urlId holding a slash stays one segment: "x/y"
     * gives food/definition/x%2Fy/portion.
     */
    override fun buildUrl(): String = Uri.parse("food/definition").buildUpon()
        .appendPath(foodDefinition.urlId).appendPath("portion").build().toString()

    override fun getJsonBody(): JSONObject = requestBody
}
