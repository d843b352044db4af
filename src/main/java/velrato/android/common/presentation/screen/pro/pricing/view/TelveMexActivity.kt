/*
 * Shows the three plans with their prices and savings and runs the store purchase; the injected
 * presenter does the work and calls back into the View methods here. The order in onCreate
 * matters. The layout must exist before listeners are set, injection must run before attachView,
 * and the yearly plan is marked last as the starting choice. Plan choice lives only in the views'
 * selected state. The select methods set one flag and never clear the others, so deselectAllPlans
 * must come first to keep exactly one plan marked.
 */
package velrato.android.common.presentation.screen.pro.pricing.view

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import app.telveMex.TelveMexClickListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.screen.pro.pricing.presenter.TelveMexPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The pricing screen: the monthly, quarterly and yearly PRO plans, one of them bought through the store. */
class TelveMexActivity : BaseActivity(), TelveMexPresenter.View {

    @Inject
    lateinit var presenter: TelveMexPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_pricing)
        // Fills presenter, and must come before attachView below, which would otherwise throw on
        // the unset lateinit.
        CommonInjector.getComponent(this).inject(this)

        // Each control gets a TelveMexClickListener that differs only in its index, 0 to 4, so the
        // index alone decides which control it stands for.
        findViewById<View>(R.id.quarterly_plan).setOnClickListener(TelveMexClickListener(this, 0))
        findViewById<View>(R.id.monthly_plan).setOnClickListener(TelveMexClickListener(this, 1))
        findViewById<View>(R.id.yearly_plan).setOnClickListener(TelveMexClickListener(this, 2))
        findViewById<View>(R.id.purchase_button).setOnClickListener(TelveMexClickListener(this, 3))
        findViewById<View>(R.id.close_button).setOnClickListener(TelveMexClickListener(this, 4))

        presenter.attachView(this)
        // The yearly plan starts selected; nothing needs clearing first because no plan is
        // selected yet.
        selectYearlyPlan()
    }

    override fun showLoader() = findViewById<ProgressBar>(R.id.loader).visible()

    override fun hideLoader() = findViewById<ProgressBar>(R.id.loader).gone()

    /**
     * Progress uses the same loader as showLoader, so hideLoader ends both.
     */
    override fun showProgress() = showLoader()

    override fun showRestoreMessage() = toast(R.string.pro_pricing_restore)

    override fun setMonthlyPrice(formatedPrice: String) {
        findViewById<TextView>(R.id.monthly_price).text = formatedPrice
    }

    override fun setQuarterlyPrice(formatedPrice: String) {
        findViewById<TextView>(R.id.quarterly_price).text = formatedPrice
    }

    override fun setYearlyPrice(formatedPrice: String) {
        findViewById<TextView>(R.id.yearly_price).text = formatedPrice
    }

    /**
     * The weekly price is a Double formatted by the string resource's pattern, so that pattern
     * sets the rounding.
     */
    override fun setMonthlyPlanWeeklyPrice(weeklyPriceInEuros: Double) {
        findViewById<TextView>(R.id.monthly_weekly_price).text = getString(R.string.pro_pricing_weekly_price, weeklyPriceInEuros)
    }

    override fun setQuarterlyPlanWeeklyPrice(weeklyPriceInEuros: Double) {
        findViewById<TextView>(R.id.quarterly_weekly_price).text = getString(R.string.pro_pricing_weekly_price, weeklyPriceInEuros)
    }

    override fun setYearlyPlanWeeklyPrice(weeklyPriceInEuros: Double) {
        findViewById<TextView>(R.id.yearly_weekly_price).text = getString(R.string.pro_pricing_weekly_price, weeklyPriceInEuros)
    }

    override fun setYearlySavingsPercent(percent: Int) {
        findViewById<TextView>(R.id.yearly_savings).text = getString(R.string.pro_pricing_savings, percent)
    }

    override fun setQuarterlySavingsPercent(percent: Int) {
        findViewById<TextView>(R.id.quarterly_savings).text = getString(R.string.pro_pricing_savings, percent)
    }

    /**
     * A successful purchase shows a toast and closes the pricing screen, returning to whatever
     * opened it.
     */
    override fun showPurchaseSuccess() {
        toast(R.string.pro_pricing_purchase_success)
        finish()
    }

    override fun showPurchaseError() = toast(R.string.pro_pricing_purchase_error)

    override fun showPurchaseCanceled() = toast(R.string.pro_pricing_purchase_canceled)

    override fun showSubscriptionError() = toast(R.string.pro_pricing_subscription_error)

    /**
     * The error text is only ever shown here; nothing on this screen hides it again.
     */
    override fun showErrorLoadingPricesMessage() = findViewById<TextView>(R.id.error_message).visible()

    override fun deselectAllPlans() {
        findViewById<View>(R.id.monthly_plan).isSelected = false
        findViewById<View>(R.id.quarterly_plan).isSelected = false
        findViewById<View>(R.id.yearly_plan).isSelected = false
    }

    override fun selectQuarterlyPlan() {
        findViewById<View>(R.id.quarterly_plan).isSelected = true
    }

    override fun selectMonthlyPlan() {
        findViewById<View>(R.id.monthly_plan).isSelected = true
    }

    override fun selectYearlyPlan() {
        findViewById<View>(R.id.yearly_plan).isSelected = true
    }

    override fun launchSubscriptionPurchaseFlow(billingClient: BillingClient, flowParams: BillingFlowParams) {
        // Any launch result other than OK shows the purchase error at once. OK only means the
        // store screen opened, and the purchase result arrives later through the billing client's
        // own listener.
        if (billingClient.launchBillingFlow(this, flowParams).responseCode != BillingClient.BillingResponseCode.OK) {
            showPurchaseError()
        }
    }

    /**
     * Short toasts with this activity as context; every message on this screen is a string
     * resource.
     */
    private fun toast(messageResId: Int) = Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()
}
