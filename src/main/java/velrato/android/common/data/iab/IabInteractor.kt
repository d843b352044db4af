/*
 * Wraps the billing library's callback APIs as suspend functions. getBillingClient connects a new
 * client and resumes when setup reports back, and getSkuDetails queries subscription details
 * through that client. Each function stays suspended until the library calls back, with no
 * timeout. A non-OK result comes out as null, not as an exception.
 */
package velrato.android.common.data.iab

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.payment.IABSubscription
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Connects to the store's billing service and looks up the subscriptions sold there.
 */
class IabInteractor @Inject constructor() {

    /**
     * The connected client, or null when the billing service could not be set up.
     */
    suspend fun getBillingClient(listener: PurchasesUpdatedListener): BillingClient? {
        // Built on the application instance; the listener receives purchase updates for as long as
        // this client lives.
        val billingClient = BillingClient.newBuilder(VelratoAppBase.getInstance()).setListener(listener).build()
        return suspendCoroutine { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Any other response code, for example when billing is unavailable on the
                    // device, gives null.
                    val connected = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                    continuation.resume(if (connected) billingClient else null)
                }
            })
        }
    }

    /**
     * The store's details of the given subscriptions, or null when the store did not answer OK.
     */
    suspend fun getSkuDetails(billingClient: BillingClient, subscriptions: List<IABSubscription>): List<SkuDetails>? {
        // Only each subscription's sku is sent, and the query uses the SUBS type.
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(subscriptions.map { it.sku })
            .setType(BillingClient.SkuType.SUBS)
            .build()
        return suspendCoroutine { continuation ->
            billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                val answered = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                continuation.resume(if (answered) skuDetailsList else null)
            }
        }
    }
}
