package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Play Billing's purchase history record (see BillingClient): its JSON, in the field the app reads
 * ({@code c}).
 */
public class PurchaseHistoryRecord {

    public final JSONObject c;

    public PurchaseHistoryRecord(String originalJson) throws JSONException {
        this.c = new JSONObject(originalJson);
    }
}
