/*
 * A PUT that sends a barcode body to its food definition, addressing the definition by its urlId.
 */
package velrato.android.common.domain.api.foodbarcode.request

import android.net.Uri
import org.json.JSONObject
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.domain.api.foodbarcode.requestbody.FoodBarcodeJsonRequestBody
import velrato.android.common.domain.model.fooddefinition.FoodDefinition

/**
 * Adds a barcode to the definition at food/definition/<urlId>/barcode.
 */
class FoodBarcodeApiRequestPut(val requestBody: FoodBarcodeJsonRequestBody, val foodDefinition: FoodDefinition) : ApiRequestPut() {

    /**
     * appendPath percent-encodes urlId, so a space or slash stays inside one path segment: urlId
     * "a b" gives food/definition/a%20b/barcode.
     */
    override fun buildUrl(): String = Uri.parse("food/definition").buildUpon()
        .appendPath(foodDefinition.urlId).appendPath("barcode").build().toString()

    override fun getJsonBody(): JSONObject = requestBody
}
