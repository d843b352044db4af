/*
 * Sends the store's acknowledgement for a coach membership purchase and passes the store's reply
 * to a callback built from this interactor, the purchase and an optional listener.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.model

import app.billing.callbacks.TaskAndPurchaseCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.payment.iab.IABPaymentDataMapper
import javax.inject.Inject

/**
 * Acknowledges the coach's membership purchases with the store; an acknowledged purchase is stored
 * for the payment sync and sets the coach's tier (TaskAndPurchaseCallback does that).
 */
class CoachIabInteractor @Inject constructor() {

    interface PurchaseSuccessListener {
        fun onPurchaseSucceeded(purchase: Purchase)
        fun onPurchaseFailed(purchase: Purchase)
    }

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var iabPaymentDataMapper: IABPaymentDataMapper

    @Inject
    lateinit var coachMembershipInteractor: CoachMembershipInteractor

    /** A purchase already acknowledged is left alone. */
    fun acknowledgePurchase(purchase: Purchase, client: BillingClient, listener: PurchaseSuccessListener?) {
        // Returning here means no acknowledgement is sent and the listener is never called for
        // this purchase.
        if (purchase.isAcknowledged) return
        // The purchase token is how the store identifies the purchase being acknowledged.
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        client.acknowledgePurchase(params, TaskAndPurchaseCallback(this, purchase, listener))
    }
}
