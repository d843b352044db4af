/*
 * Acknowledges unacknowledged store purchases through a BillingClient supplied by the caller. For
 * each purchase the store confirms, it stores the purchase JSON under PAYMENT_KEY and enqueues the
 * payment sync before notifying the listener. Results arrive asynchronously, one callback per
 * purchase, so a single call can produce several successes and failures.
 */
package velrato.android.common.presentation.screen.pro.pricing.model

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper
import velrato.android.common.domain.model.payment.IABPayment
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import javax.inject.Inject

class BecomeProInteractor @Inject constructor() {

    @Inject
    lateinit var iabPaymentDataMapper: IABPaymentDataMapper
    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Set this before calling acknowledgePurchases; when it is null, confirmed purchases are still
     * stored and synced but nobody is notified.
     */
    var listener: Listener? = null

    fun acknowledgePurchases(purchases: List<Purchase>?, billingClient: BillingClient) {
        // A null list does nothing, and already acknowledged purchases are skipped without any
        // callback, so a list where every purchase is acknowledged leaves the listener silent.
        purchases?.forEach { purchase ->
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            // The purchase is stored for the payment sync, which sends it to the
                            // platform.
                            iabPaymentDataMapper.insert(IABPayment(PAYMENT_KEY, purchase.originalJson))
                            // Enqueued after the insert, so the stored payment is already there
                            // when the sync runs.
                            syncWorkerManager.enqueueUniqueWork(PAYMENT_SYNC_TYPE)
                            listener?.onPurchaseAcknowledged()
                        }
                        else -> {
                            // Every response code other than OK counts as failure, and nothing is
                            // stored for that purchase.
                            listener?.onPurchaseAcknowledgeFailed()
                        }
                    }
                }
            }
        }
    }

    interface Listener {
        fun onPurchaseAcknowledged()
        fun onPurchaseAcknowledgeFailed()
    }

    companion object {
        const val PAYMENT_KEY = "profile.prefs_profile_payment_data"
        const val PAYMENT_SYNC_TYPE = "iab_payment_sync"
    }
}
