/*
 * A PUT to payment/iab that sends the purchase body as its JSON.
 */
package velrato.android.common.domain.api.iabpayment.request

import org.json.JSONObject
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.domain.api.iabpayment.requestbody.IABPaymentJsonRequestBody

class IABPaymentApiRequestPut(val requestBody: IABPaymentJsonRequestBody) : ApiRequestPut() {

    override fun buildUrl(): String = "payment/iab"

    /**
     * Returns the body object itself; all its keys were copied in when it was constructed.
     */
    override fun getJsonBody(): JSONObject = requestBody
}
