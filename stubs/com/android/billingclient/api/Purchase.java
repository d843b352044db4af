package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's purchase (see BillingClient): read from its JSON, acknowledged once
 * the stand-in client acknowledges it. {@code a} is the name the app reads for the JSON,
 * {@code b()} the one it calls for the product ids.
 */
public class Purchase {

    public final String a;
    private final JSONObject json;
    boolean acknowledged;

    /**
     * Takes only the JSON here; Play Billing's constructor also takes the signature.
     */
    public Purchase(String originalJson) throws JSONException {
        this.a = originalJson;
        this.json = new JSONObject(originalJson);
        // A JSON without "acknowledged" counts as not acknowledged here; Play Billing's Purchase
        // reads it as acknowledged.
        this.acknowledged = json.optBoolean("acknowledged", false);
    }

    public String getOriginalJson() {
        return a;
    }

    /** The product ids bought: the JSON's "productIds", else its single "productId". */
    public ArrayList<String> b() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            skus.add(json.optString("productId"));
        }
        return skus;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
