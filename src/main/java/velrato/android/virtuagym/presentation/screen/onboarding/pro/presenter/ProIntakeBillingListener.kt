/*
 * Receives Play Billing callbacks for the pro intake screen and writes the results back into its
 * ProIntakePresenter. Purchase history responses set presenter.hasActiveSubscription by matching
 * each record's product ids against the free-trial quarterly SKU from the presenter's inventory.
 * Purchase updates go to the presenter's becomeProInteractor for acknowledgement, together with
 * the presenter's billing client.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.pro.presenter

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import org.json.JSONArray

class ProIntakeBillingListener(private val presenter: ProIntakePresenter) :
        PurchaseHistoryResponseListener,
        PurchasesUpdatedListener {

    override fun onPurchaseHistoryResponse(
        billingResult: BillingResult,
        p1: MutableList<PurchaseHistoryRecord>?
    ) {
        // A non-OK response, a null p1 or an empty p1 leaves hasActiveSubscription exactly as it
        // was.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && p1 != null) {
            if (p1.isNotEmpty()) {
                // The flag is reset before the scan, so it ends true only if some record matches.
                // If the inventory or its free-trial SKU is null, the flag stays false.
                presenter.hasActiveSubscription = false
                val freeTrialSku =
                    presenter.proIabMembershipInventory?.freeTrialQuarterlySku()?.getSku()
                freeTrialSku?.let {
                    for (purchase in p1) {
                        // Product ids are read from the record's parsed JSON
                        val productIds = ArrayList<String>()
                        // A record with a productIds array contributes each of its entries.
                        // Otherwise its single productId is used, and a record with neither yields
                        // an empty list that never matches.
                        if (purchase.c.has("productIds")) {
                            val productIdsJson: JSONArray? =
                                purchase.c.optJSONArray("productIds")

                            if (productIdsJson != null) {
                                for (i in 0 until productIdsJson.length()) {
                                    productIds.add(productIdsJson.optString(i))
                                }
                            }
                        } else if (purchase.c.has("productId")) {
                            productIds.add(purchase.c.optString("productId"))
                        }


                        if (productIds.contains(freeTrialSku))
                            presenter.hasActiveSubscription = true
                    }
                }
            }
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // billingClient must already have been set by loadFreeTrialMembership, because the !!
        // throws if it is null when a purchase update arrives.
        presenter.becomeProInteractor.acknowledgePurchases(
            purchases,
            presenter.billingClient!!
        )
    }
}
