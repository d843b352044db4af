package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's callback of the same name (see BillingClient).
 */
public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecordList);
}
