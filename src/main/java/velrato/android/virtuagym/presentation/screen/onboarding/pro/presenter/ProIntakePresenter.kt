/*
 * Presents the pro subscription offer during onboarding. It opens a billing connection, loads the
 * membership inventory and pushes the quarterly price to its View. The billing client and the
 * inventory sit in public fields that ProIntakeBillingListener and the activity read, and that
 * listener writes hasActiveSubscription. As the BecomeProInteractor listener, it asks the View for
 * a confirmation dialog once a purchase is acknowledged.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.pro.presenter

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.screen.pro.pricing.model.BecomeProInteractor
import velrato.android.common.presentation.screen.pro.pricing.model.ProIabInteractor
import velrato.android.logging.Logger
import kotlinx.coroutines.launch
import javax.inject.Inject

class ProIntakePresenter @Inject constructor() : ScreenPresenter(), BecomeProInteractor.Listener {

    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject lateinit var proIabInteractor: ProIabInteractor
    @Inject lateinit var becomeProInteractor: BecomeProInteractor
    @Inject lateinit var userDetails: UserDetails

    /**
     * Stays null until the coroutine in loadFreeTrialMembership has fetched it, so every reader
     * has to handle null.
     */
    var proIabMembershipInventory: ProIabInteractor.ProIabMembershipInventory? = null

    lateinit var view: View

    var billingClient: BillingClient? = null

    interface View {
        fun showPrice(fourthPartOfMicros: Long)
        fun showConfirmationDialog()
        fun launchSubscriptionPurchaseFlow(
            billingClient: BillingClient,
            billingFlowParams: BillingFlowParams
        )
    }

    var hasActiveSubscription: Boolean = false

    fun loadFreeTrialMembership() {
        // This instance goes to startBillingConnection. A second, separate
        // ProIntakeBillingListener is created for the e call below, so the two callbacks use
        // different objects that share the same presenter.
        val purchaseUpdatedListener = ProIntakeBillingListener(this)
        presenterScope.launch {
            billingClient = proIabInteractor.startBillingConnection(purchaseUpdatedListener)
            billingClient?.let {
                proIabMembershipInventory = proIabInteractor.getFitnessAppInventory(it)

                proIabMembershipInventory?.let {
                    billingClient?.e(ProIntakeBillingListener(this@ProIntakePresenter))

                    // The price is shown only when skuDetails is not empty. quarterlySku() is then
                    // assumed to be non-null, and its amount in micros (for example 29970000) is
                    // passed unchanged to the view.
                    if (it.skuDetails.isNotEmpty()) {
                        val priceMicros = it.quarterlySku()!!.getPriceAmountMicros()
                        view.showPrice(priceMicros)
                    }
                }
            }
            // Runs after the block above, so a failed connection only logs and leaves
            // billingClient null, which lets onResume try again.
            if (billingClient == null) {
                Logger.d("billingClient could not be retrieved")
            }
        }
    }

    override fun onPurchaseAcknowledged() {
        // The acknowledgement callback reaches the view only through a coroutine in
        // presenterScope.
        presenterScope.launch {
            view.showConfirmationDialog()
        }
    }

    override fun onPurchaseAcknowledgeFailed() {

    }
}
