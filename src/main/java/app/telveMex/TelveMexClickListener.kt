package app.telveMex

import android.view.View
import com.android.billingclient.api.BillingFlowParams
import velrato.android.common.domain.encryption.Crypto
import velrato.android.common.presentation.screen.pro.pricing.view.TelveMexActivity

/**
 * Actions 0 to 2 select a plan, action 3 starts the purchase, any other action closes the screen.
 */
class TelveMexClickListener(
    val activity: TelveMexActivity,
    val action: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (action) {
      // Each plan action first clears all plans so only one appears selected.
      0 -> {
        val presenter = activity.presenter
        presenter.view.deselectAllPlans()
        presenter.view.selectQuarterlyPlan()
        // The selection is null if the inventory has not loaded, so a later purchase click does
        // nothing.
        presenter.selectedSku = presenter.membershipInventory?.quarterlySku()
      }
      1 -> {
        val presenter = activity.presenter
        presenter.view.deselectAllPlans()
        presenter.view.selectMonthlyPlan()
        presenter.selectedSku = presenter.membershipInventory?.monthlySku()
      }
      2 -> {
        val presenter = activity.presenter
        presenter.view.deselectAllPlans()
        presenter.view.selectYearlyPlan()
        presenter.selectedSku = presenter.membershipInventory?.yearlySku()
      }
      3 -> {
        val presenter = activity.presenter
        val selectedSku = presenter.selectedSku
        if (selectedSku != null) {
          val billingClient = presenter.billingClient
          // The purchase starts only when a plan is selected and the billing client exists and is
          // ready; otherwise the click does nothing.
          if (billingClient != null && presenter.isBillingClientReady) {
            // The account id passed to the billing flow is derived from the user id
            val obfuscatedAccountId = Crypto.md5Hex(presenter.userDetails.userId.toString())
            // The selected plan and hashed user id are bundled so the purchase can be tied to
            // the account.
            val params = BillingFlowParams.newBuilder()
                .setSkuDetails(selectedSku)
                .setObfuscatedAccountId(obfuscatedAccountId)
                .build()
            presenter.view.launchSubscriptionPurchaseFlow(billingClient, params)
          }
        }
      }
      else -> activity.presenter.view.finish()
    }
  }
}
