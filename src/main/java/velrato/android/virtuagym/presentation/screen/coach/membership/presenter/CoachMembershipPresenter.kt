/*
 * Drives the coach membership screen: it shows the stored tier at once, then fetches a billing
 * client in the background. Buying a tier queries the store for that tier's subscription product
 * and launches the store's purchase flow. The result comes back through onPurchaseSucceeded or
 * onPurchaseFailed, where the shown tier is read again from storage. The view must be set before
 * onViewCreated runs.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.presenter

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.launch
import velrato.android.common.data.iab.IabInteractor
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachIabInteractor
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor
import javax.inject.Inject

/**
 * The coach's membership: the tier held, and buying a higher one in the store. A purchase counts
 * only once the store confirms it; the store's answer sets the tier.
 */
class CoachMembershipPresenter @Inject constructor() : ScreenPresenter(), CoachIabInteractor.PurchaseSuccessListener {

    interface View {
        fun showMembership(type: CoachMembership.Type)
        fun showStoreUnavailable()
    }

    @Inject
    lateinit var iabInteractor: CoachIabInteractor

    @Inject
    lateinit var storeInteractor: IabInteractor

    @Inject
    lateinit var coachMembershipInteractor: CoachMembershipInteractor

    lateinit var view: View

    /**
     * Null until the background fetch finishes; purchase treats null as an unavailable store.
     */
    var billingClient: BillingClient? = null

    fun onViewCreated() {
        view.showMembership(coachMembershipInteractor.getMembershipType())
        // The stored tier is already on screen, so the slower client setup does not hold it up.
        presenterScope.launch {
            billingClient = storeInteractor.getBillingClient(MultiplexedCallback(this@CoachMembershipPresenter, 0))
        }
    }

    /** Asks the store for the tier's product and opens its purchase; no answer tells the coach so. */
    fun purchase(activity: Activity, type: CoachMembership.Type) {
        val client = billingClient ?: return view.showStoreUnavailable()
        // The tier's Android technical name is used as the product id, and it is queried as a
        // subscription.
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(type.getAndroidTechnicalName()))
            .setType(BillingClient.SkuType.SUBS)
            .build()
        // Only the first returned product is used, since just one id was asked for.
        client.querySkuDetailsAsync(params) { result, details ->
            val sku = details?.firstOrNull()
            if (result.responseCode == BillingClient.BillingResponseCode.OK && sku != null) {
                client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(sku).build())
            } else {
                view.showStoreUnavailable()
            }
        }
    }

    override fun onPurchaseSucceeded(purchase: Purchase) {
        // The purchase itself is not read; the tier shown is whatever storage holds after the
        // acknowledgement handling.
        view.showMembership(coachMembershipInteractor.getMembershipType())
    }

    override fun onPurchaseFailed(purchase: Purchase) {
        view.showStoreUnavailable()
    }
}
