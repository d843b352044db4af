package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's result of a call (see BillingClient): its response code, also read
 * under the name {@code a}.
 */
public class BillingResult {

    public final int a;

    public BillingResult(int responseCode) {
        this.a = responseCode;
    }

    public int getResponseCode() {
        return a;
    }
}
