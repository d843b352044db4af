/*
 * Receives the result of the purchase query that ProIabInteractor starts, and passes any purchases
 * to BecomeProInteractor for acknowledgement using the same billing client.
 */
package velrato.android.common.presentation.screen.pro.pricing.model

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import velrato.android.logging.Logger

class ProPurchasesQueryListener(
    private val proIabInteractor: ProIabInteractor,
    private val billingClient: BillingClient
) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        // An empty list ends here. The billing result code is not checked, so only the list
        // decides what happens.
        if (purchases.isNotEmpty()) {
            Logger.d("Inconsistent pro user data, user is not PRO but the membership suggests he is")
            proIabInteractor.becomeProInteractor.acknowledgePurchases(
                purchases,
                billingClient
            )
        }
    }
}
