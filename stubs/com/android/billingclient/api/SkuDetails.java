package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Play Billing's product details (see BillingClient), read from their JSON. The
 * stand-in client hands none out.
 */
public class SkuDetails {

    private final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    /** The product id, under the name the app calls. */
    public String c() {
        return getSku();
    }

    /** The price in micros, under the name the app calls. */
    public long b() {
        return getPriceAmountMicros();
    }
}
