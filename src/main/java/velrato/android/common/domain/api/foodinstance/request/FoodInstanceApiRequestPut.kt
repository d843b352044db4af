/*
 * A PUT that sends the entry body, choosing its path from the body's remoteId.
 */
package velrato.android.common.domain.api.foodinstance.request

import org.json.JSONObject
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.domain.api.foodinstance.requestbody.FoodInstanceJsonRequestBody

/**
 * Creates the entry at food/instance, or updates the one at food/instance/<remoteId>.
 */
class FoodInstanceApiRequestPut(val requestBody: FoodInstanceJsonRequestBody) : ApiRequestPut() {

    /**
     * A remoteId of 0 or below counts as new: remoteId 42 gives food/instance/42, while 0 gives
     * food/instance.
     */
    override fun buildUrl(): String = if (requestBody.remoteId > 0) "food/instance/${requestBody.remoteId}" else "food/instance"

    override fun getJsonBody(): JSONObject = requestBody
}
