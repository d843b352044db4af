package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's client (not served by any registry), with only the members the app
 * calls. No store is reached: the user has bought nothing, so queries answer OK with empty lists.
 * Only a test's own call to {@link #setPurchase} puts a purchase in the store; acknowledging it
 * marks it acknowledged. {@code f} is the name the app calls for the purchases query, {@code e} the
 * one for the purchase history.
 */
public class BillingClient {

    private static Purchase purchase;

    private BillingClient() {
    }

    /**
     * Sets the one purchase the store holds (null: none), for tests.
     */
    public static void setPurchase(Purchase owned) {
        purchase = owned;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * The listener hears OK before this call returns; Play Billing reports setup later, once its
     * service connects.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>());
    }

    public void f(PurchasesResponseListener responseListener) {
        List<Purchase> purchases = purchase == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(purchase));
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases);
    }

    /** The history holds the one purchase of the store, if any. */
    public void e(PurchaseHistoryResponseListener responseListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        if (purchase != null) {
            try {
                records.add(new PurchaseHistoryRecord(purchase.getOriginalJson()));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        responseListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), records);
    }

    /**
     * No store is reached, so no purchase screen opens and nothing is bought.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean known = purchase != null && purchase.getPurchaseToken().equals(params.purchaseToken);
        if (known) {
            purchase.acknowledged = true;
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(known ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
    }

    public static final class Builder {

        /**
         * The listener is dropped here, so onPurchasesUpdated is never called.
         */
        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            return this;
        }

        /**
         * No check here; Play Billing's build throws IllegalArgumentException when no
         * purchases-updated listener was set.
         */
        public BillingClient build() {
            return new BillingClient();
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }
}
