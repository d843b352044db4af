package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's callback of the same name (see BillingClient).
 */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
