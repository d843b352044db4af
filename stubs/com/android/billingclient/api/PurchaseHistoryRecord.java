package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Play Billing's record of a past purchase (see BillingClient): its JSON, parsed in
 * {@code c}, the name the app reads it under.
 */
public class PurchaseHistoryRecord {

    public final JSONObject c;

    public PurchaseHistoryRecord(String originalJson) throws JSONException {
        c = new JSONObject(originalJson);
    }
}
