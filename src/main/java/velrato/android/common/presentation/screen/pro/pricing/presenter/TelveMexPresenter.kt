/*
 * Loads subscription prices from the billing library and pushes them to a pricing screen, both as
 * store price strings and as derived figures. attachView registers the presenter as
 * BecomeProInteractor's listener, opens a billing connection in presenterScope and fetches the
 * food-app or fitness-app membership inventory. From that inventory it sends the view each plan's
 * price, its per-week price and the savings against paying monthly. Purchases reported by the
 * billing connection go to BecomeProInteractor for acknowledgement, and its callback shows success
 * on the view, so attachView must run before any such callback.
 */
package velrato.android.common.presentation.screen.pro.pricing.presenter

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.screen.pro.pricing.model.BecomeProInteractor
import velrato.android.common.presentation.screen.pro.pricing.model.ProIabInteractor
import velrato.android.logging.Logger
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlin.math.roundToInt

class TelveMexPresenter @Inject constructor() : ScreenPresenter(), BecomeProInteractor.Listener {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var proIabInteractor: ProIabInteractor

    @Inject
    lateinit var becomeProInteractor: BecomeProInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View

    /**
     * Holds the fetched inventory, or null until loading succeeds or when the fetch returns
     * nothing.
     */
    var membershipInventory: ProIabInteractor.ProIabMembershipInventory? = null
    /**
     * Defaults to the yearly plan as soon as an inventory arrives.
     */
    var selectedSku: SkuDetails? = null
    /**
     * Becomes true only after both the connection and the inventory fetch succeed.
     */
    var isBillingClientReady = false
    /**
     * Set by the coroutine in attachView; the purchase listener reads it when acknowledging
     * purchases.
     */
    var billingClient: BillingClient? = null

    fun attachView(view: View) {
        this.view = view
        // The listener is set before loading starts, so acknowledgement callbacks reach this
        // presenter.
        becomeProInteractor.listener = this

        if (userDetails.isPro()) {
            this.view.finish()
        }

        view.showLoader()

        // Every purchase update, including an empty one, is passed on for acknowledgement with the
        // current client.
        val purchasesUpdatedListener = PurchasesUpdatedListener { _, purchases ->
            becomeProInteractor.acknowledgePurchases(purchases, billingClient!!)
        }
        presenterScope.launch {
            billingClient = proIabInteractor.startBillingConnection(purchasesUpdatedListener)
            if (billingClient != null) {
                // The user's app type decides which inventory, food or fitness, supplies the three
                // plans.
                val inventory = if (userDetails.isFoodApp()) proIabInteractor.getFoodAppInventory(billingClient!!)
                else proIabInteractor.getFitnessAppInventory(billingClient!!)
                membershipInventory = inventory
                if (inventory != null) {
                    this@TelveMexPresenter.view.hideLoader()

                    isBillingClientReady = true
                    selectedSku = inventory.yearlySku()

                    // The loader is already hidden and the yearly plan selected, but with no SKUs
                    // no prices are shown.
                    if (inventory.skuDetails.isEmpty()) return@launch

                    val monthlyMembership: SkuDetails = inventory.monthlySku()!!
                    val quarterlyMembership: SkuDetails = inventory.quarterlySku()!!
                    val yearlyMembership: SkuDetails = inventory.yearlySku()!!

                    this@TelveMexPresenter.view.setMonthlyPrice(monthlyMembership.price)
                    this@TelveMexPresenter.view.setQuarterlyPrice(quarterlyMembership.price)
                    this@TelveMexPresenter.view.setYearlyPrice(yearlyMembership.price)

                    val monthlyPriceInMicros = inventory.monthlySku()!!.priceAmountMicros
                    val quarterlyPriceInMicros = inventory.quarterlySku()!!.priceAmountMicros
                    val yearlyPriceInMicros = inventory.yearlySku()!!.priceAmountMicros
                    // Prices come in micros; convert each plan to its price per week.
                    val weeklyPriceInEuros: Double = monthlyPriceInMicros * 3 / 13.0 / 1000000.0
                    val quarterlyPriceInEuros: Double = quarterlyPriceInMicros / 13.0 / 1000000.0
                    val yearlyPriceInEuros: Double = yearlyPriceInMicros.toDouble() / 52 / 1000000.0
                    this@TelveMexPresenter.view.setMonthlyPlanWeeklyPrice(weeklyPriceInEuros)
                    this@TelveMexPresenter.view.setQuarterlyPlanWeeklyPrice(quarterlyPriceInEuros)
                    this@TelveMexPresenter.view.setYearlyPlanWeeklyPrice(yearlyPriceInEuros)

                    // Paying monthly for twelve months is the baseline that both savings figures
                    // are measured against.
                    val yearlyPriceForAllMonthsInMicros: Double = monthlyPriceInMicros.toDouble() * 12
                    val yearlyPriceForAllQuarters: Double = quarterlyPriceInMicros.toDouble() * 4
                    val yearlyPrice: Double = yearlyPriceInMicros.toDouble()
                    // For example, a monthly price of 10,000,000 and a yearly price of 60,000,000
                    // give (1 − 60/120) × 100 = 50 percent.
                    val yearlySavingsPercent: Double = (1 - (yearlyPrice / yearlyPriceForAllMonthsInMicros)) * 100
                    // With the same monthly price and a quarterly price of 25,000,000, four
                    // quarters cost 100,000,000, so (1 − 100/120) × 100 ≈ 16.7, which rounds to
                    // 17.
                    val quarterlySavingsPercent: Double = (1 - (yearlyPriceForAllQuarters / yearlyPriceForAllMonthsInMicros)) * 100

                    this@TelveMexPresenter.view.setYearlySavingsPercent(yearlySavingsPercent.roundToInt())
                    this@TelveMexPresenter.view.setQuarterlySavingsPercent(quarterlySavingsPercent.roundToInt())
                } else {
                    this@TelveMexPresenter.view.hideLoader()
                    this@TelveMexPresenter.view.showErrorLoadingPricesMessage()
                }
            } else {
                Logger.d("billingClient could not be retrieved")
            }
        }
    }

    override fun onPurchaseAcknowledged() {
        // Launched on presenterScope so the view is updated from the presenter's coroutine scope
        // rather than directly from the acknowledgement callback.
        presenterScope.launch {
            view.showPurchaseSuccess()
        }
    }

    /**
     * A failed acknowledgement leaves the view unchanged.
     */
    override fun onPurchaseAcknowledgeFailed() = Unit

    /**
     * The screen the presenter drives; attachView uses the loader, price, savings, error and
     * finish calls.
     */
    interface View {
        fun showLoader()
        fun hideLoader()
        fun showRestoreMessage()
        fun setMonthlyPrice(formatedPrice: String)
        fun setQuarterlyPrice(formatedPrice: String)
        fun setYearlyPrice(formatedPrice: String)
        fun setMonthlyPlanWeeklyPrice(weeklyPriceInEuros: Double)
        fun setQuarterlyPlanWeeklyPrice(weeklyPriceInEuros: Double)
        fun setYearlyPlanWeeklyPrice(weeklyPriceInEuros: Double)
        fun setYearlySavingsPercent(percent: Int)
        fun setQuarterlySavingsPercent(percent: Int)
        fun showPurchaseSuccess()
        fun showPurchaseError()
        fun showPurchaseCanceled()
        fun showSubscriptionError()
        fun showProgress()
        fun finish()
        fun showErrorLoadingPricesMessage()
        fun deselectAllPlans()
        fun selectQuarterlyPlan()
        fun selectMonthlyPlan()
        fun selectYearlyPlan()
        fun launchSubscriptionPurchaseFlow(billingClient: BillingClient, flowParams: BillingFlowParams)
    }
}
