/*
 * Copies a purchase's JSON text into this object, key by key.
 */
package velrato.android.common.domain.api.iabpayment.requestbody

import org.json.JSONObject
import velrato.android.common.domain.api.JsonObject

/**
 * The stored purchase data, itself a JSON object, sent as it is.
 */
class IABPaymentJsonRequestBody(data: String) : JsonObject() {

    init {
        // Text that is not a JSON object throws JSONException here, before any key is copied.
        val purchase = JSONObject(data)
        purchase.keys().forEach { put(it, purchase.get(it)) }
    }
}
