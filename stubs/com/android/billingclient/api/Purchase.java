package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Play Billing's purchase (see BillingClient): read from its JSON, acknowledged once
 * the stand-in client acknowledges it.
 */
public class Purchase {

    private final String originalJson;
    private final JSONObject json;
    boolean acknowledged;

    public Purchase(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
        this.acknowledged = json.optBoolean("acknowledged", false);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
