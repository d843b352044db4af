package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's callback of the same name (see BillingClient).
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
