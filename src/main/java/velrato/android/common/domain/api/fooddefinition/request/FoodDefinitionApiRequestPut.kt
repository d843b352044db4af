/*
 * Builds a PUT of a food definition's JSON body, aimed at food/definition/<id> when the body
 * carries an id and at food/definition otherwise; subclasses extend this path.
 */
package velrato.android.common.domain.api.fooddefinition.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.domain.api.fooddefinition.requestbody.FoodDefinitionJsonRequestBody
import org.json.JSONObject

open class FoodDefinitionApiRequestPut(
    val requestBody: FoodDefinitionJsonRequestBody
) : ApiRequestPut() {
    override fun buildUrl(): String {
        val foodDefinitionId = this.requestBody.getFoodDefinitionId()
        val uriBuilder = Uri.parse("food/definition")
            .buildUpon()

        // A null id and an empty id both skip the segment, so both go to the bare collection path.
        if (!foodDefinitionId.isNullOrEmpty()) {
            uriBuilder.appendPath(foodDefinitionId)
        }

        return uriBuilder.build()
            .toString()
    }

    /**
     * The body is itself a JSONObject and is returned as it is.
     */
    override fun getJsonBody(): JSONObject {
        return this.requestBody
    }
}
