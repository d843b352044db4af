package velrato.android.common.presentation.screen.pro.pricing.model

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import velrato.android.common.data.iab.IabInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.payment.IABSubscription
import velrato.android.logging.Logger
import javax.inject.Inject

class ProIabInteractor @Inject constructor() {

    @Inject
    lateinit var iabInteractor: IabInteractor

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var becomeProInteractor: BecomeProInteractor

    /**
     * Order matters for matching by substring: the lookups below take the first SKU whose id
     * contains the term.
     */
    val fitnessProSkus: ArrayList<IABSubscription> = arrayListOf(
        IABSubscription.MONTHLY_FITNESS_PRO_MEMBERSHIP_SKU,
        IABSubscription.QUARTERLY_FITNESS_PRO_MEMBERSHIP_SKU,
        IABSubscription.YEARLY_FITNESS_PRO_MEMBERSHIP_SKU,
        IABSubscription.FREE_TRIAL_QUARTERLY_FITNESS_PRO_MEMBERSHIP_SKU
    )
    val foodProSkus: ArrayList<IABSubscription> = arrayListOf(
        IABSubscription.MONTHLY_FOOD_PRO_MEMBERSHIP_SKU,
        IABSubscription.QUARTERLY_FOOD_PRO_MEMBERSHIP_SKU,
        IABSubscription.YEARLY_FOOD_PRO_MEMBERSHIP_SKU
    )

    // For a user who is not pro, looks up existing purchases and acknowledges them.
    suspend fun checkActiveProSubscription() {
        // Users already pro need no reconciliation, so no billing connection is opened.
        if (userDetails.isProUser()) {
            return
        }

        try {
            val billingClient: BillingClient? =
                startBillingConnection(MultiCallbackListener.CALLBACK_KIND_0)
            // A null client means no connection was made, and the purchase query is skipped.
            billingClient?.f(ProPurchasesQueryListener(this, billingClient))
        } catch (e: Throwable) {
            Logger.logException(e)
        }
    }

    /**
     * Returns null when no SKU details are available, not an empty inventory.
     */
    suspend fun getFitnessAppInventory(billingClient: BillingClient): ProIabMembershipInventory? {
        val skuDetailsList = iabInteractor.getSkuDetails(billingClient, fitnessProSkus)
        return skuDetailsList?.let { ProIabMembershipInventory(it) }
    }

    suspend fun getFoodAppInventory(billingClient: BillingClient): ProIabMembershipInventory? {
        val skuDetailsList = iabInteractor.getSkuDetails(billingClient, foodProSkus)
        return skuDetailsList?.let { ProIabMembershipInventory(it) }
    }

    suspend fun startBillingConnection(listener: PurchasesUpdatedListener): BillingClient? =
        iabInteractor.getBillingClient(listener)

    /**
     * Matching is by substring of the SKU id, so each lookup depends on the id naming scheme.
     */
    class ProIabMembershipInventory(val skuDetails: List<SkuDetails>) {

        // First SKU containing "month" wins; an id containing both "month" and another term would
        // match here too.
        fun monthlySku(): SkuDetails? {
            return skuDetails.firstOrNull {
                "month" in it.sku
            }
        }

        // Excludes the free-trial variant, which also contains "quarter".
        fun quarterlySku(): SkuDetails? {
            return skuDetails.firstOrNull {
                "quarter" in it.sku && "freetrial" !in it.sku
            }
        }

        fun freeTrialQuarterlySku(): SkuDetails? {
            return skuDetails.firstOrNull {
                "quarter.freetrial" in it.sku
            }
        }

        fun yearlySku(): SkuDetails? {
            return skuDetails.firstOrNull {
                "year" in it.sku
            }
        }
    }
}
