/*
 * Shows the onboarding screen that offers the pro subscription. onCreate injects dependencies and
 * fills in the goal-specific image, the terms text and five highlighted feature lines. It then
 * registers itself as the presenter's View and starts loading the billing inventory. The presenter
 * calls back into showPrice when the quarterly SKU arrives and into showConfirmationDialog after a
 * purchase is acknowledged. The action button builds billing flow params from the same inventory
 * and launches the purchase through the presenter's client.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.pro.view

import android.app.Dialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import velrato.android.common.domain.model.goal.DefaultGoalOption
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.extensions.applyBottomInsetPadding
import velrato.android.common.extensions.setMarginTopForStatusBar
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.confirmationpro.ConfirmationProDialog
import velrato.android.common.presentation.widget.text.CustomTypefaceSpan
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.onboarding.pro.presenter.ProIntakePresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class ProIntakeActivity : BaseActivity(), ProIntakePresenter.View {

    @Inject lateinit var goalRetrieveInteractor: GoalRetrieveInteractor
    @Inject lateinit var presenter: ProIntakePresenter
    @Inject lateinit var navigator: Navigator

    /**
     * One micros amount fills both labels. It is divided by 1,000,000 for the total and by a
     * further 3 for the monthly figure, so 29970000 shows 29.97 in total and 9.99 per month.
     * String.format uses the default locale, so the decimal separator follows that locale.
     */
    override fun showPrice(fourthPartOfMicros: Long) {
        val findViewById = findViewById<ProSubscriptionCard>(R.id.pro_banner)
        findViewById.setTotalPrice(String.format("%.2f", fourthPartOfMicros.toDouble() / 1000000.0))
        val findViewById1 = findViewById<ProSubscriptionCard>(R.id.pro_banner)
        findViewById1.setPricePerMonth(
            resources.getString(
                R.string.x_per_month, String.format(
                    "%.2f",
                    fourthPartOfMicros.toDouble() / 3 / 1000000.0
                )
            )
        )
    }

    override fun showConfirmationDialog() {
        // Both buttons do the same thing: dismiss the dialog, open home and finish, so the user
        // leaves this screen whichever one they press.
        ConfirmationProDialog(object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                dialog?.dismiss()
                navigator.openHome()
                finish()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
                navigator.openHome()
                finish()
            }
        }).show(this)
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {

    }

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intake_pro)

        // Injection has to happen before any @Inject field below is used. setContentView comes
        // first so that the findViewById calls that follow can resolve.
        Injector.obtain(this).inject(this)

        UIExtensionsUtils.addRippleEffect(findViewById<ImageView>(R.id.clear_button))
        // The clear button only finishes the activity. Unlike the confirmation dialog, it does not
        // open home.
        findViewById<ImageView>(R.id.clear_button).setOnClickListener { view -> finish() }
        findViewById<BrandAwareRaisedButton>(R.id.action_button).setOnClickListener { view ->
            presenter.proIabMembershipInventory?.let {
                if (it.skuDetails.isNotEmpty()) {
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(it.quarterlySku()!!)
                        .build()

                    presenter.billingClient?.let { billingClient ->
                        launchSubscriptionPurchaseFlow(billingClient, billingFlowParams)
                    }
                }
            }
        }

        val goal = goalRetrieveInteractor.getCurrentGoal()
        // When there is no current goal, the id falls back to GET_FIT's, which reaches the final
        // else branch.
        val goalId = goal?.id ?: DefaultGoalOption.GET_FIT.id

        // Only the image changes with the goal. Every branch sets the same pro_title_get_fit text.
        if (goalId == DefaultGoalOption.LOSE_WEIGHT.id) {
            findViewById<ImageView>(R.id.pro_image).setImageResource(R.drawable.become_pro_lose_weight)
            findViewById<TextView>(R.id.pro_text).setText(R.string.pro_title_get_fit)
        } else if (goalId == DefaultGoalOption.BUILD_MUSCLE.id) {
            findViewById<ImageView>(R.id.pro_image).setImageResource(R.drawable.become_pro_build_muscle)
            findViewById<TextView>(R.id.pro_text).setText(R.string.pro_title_get_fit)
        } else if (goalId == DefaultGoalOption.WELL_BEING.id) {
            findViewById<ImageView>(R.id.pro_image).setImageResource(R.drawable.become_pro_wellbeing)
            findViewById<TextView>(R.id.pro_text).setText(R.string.pro_title_get_fit)
        } else if (goalId == DefaultGoalOption.PERFORMANCE.id) {
            findViewById<ImageView>(R.id.pro_image).setImageResource(R.drawable.become_pro_performance)
            findViewById<TextView>(R.id.pro_text).setText(R.string.pro_title_get_fit)
        } else if (goalId == DefaultGoalOption.REHAB.id) {
            findViewById<ImageView>(R.id.pro_image).setImageResource(R.drawable.become_pro_rehab)
            findViewById<TextView>(R.id.pro_text).setText(R.string.pro_title_get_fit)
        } else {
            findViewById<ImageView>(R.id.pro_image).setImageResource(R.drawable.become_pro_get_fit)
            findViewById<TextView>(R.id.pro_text).setText(R.string.pro_title_get_fit)
        }

        val htmlTerms = findViewById<TextView>(R.id.terms)
        val sourceString = resources.getString(R.string.how_to_cancel_membership)
        UIExtensionsUtils.setHtmlText(htmlTerms, sourceString)

        // Each of the five feature lines gets its highlight through setFeatureText, so every main
        // string has to contain its highlight string.
        setFeatureText(
            findViewById(R.id.feauture_1_text),
            R.string.pro_features_video_on_demand,
            R.string.pro_features_video_on_demand_highlight
        )
        setFeatureText(
            findViewById(R.id.feauture_2_text),
            R.string.pro_features_exercise_animations,
            R.string.pro_features_exercise_animations_highlight
        )
        setFeatureText(
            findViewById(R.id.feauture_3_text),
            R.string.pro_features_body_metrics,
            R.string.pro_features_body_metrics_highlight
        )
        setFeatureText(
            findViewById(R.id.feauture_4_text),
            R.string.pro_features_mindvibe,
            R.string.pro_features_mindvibe_highlight
        )
        setFeatureText(
            findViewById(R.id.feauture_5_text),
            R.string.pro_features_workout_plans,
            R.string.pro_features_workout_plans_highlight
        )

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        findViewById<ScrollView>(R.id.scroll_view).applyBottomInsetPadding()
        findViewById<ImageView>(R.id.clear_button).setMarginTopForStatusBar()

        // view has to be set before loadFreeTrialMembership, because that coroutine calls
        // view.showPrice. The interactor's listener is assigned only after loading has started.
        presenter.view = this
        presenter.loadFreeTrialMembership()
        presenter.becomeProInteractor.listener = presenter

    }

    override fun onResume() {
        super.onResume()

        // A null client means either the connection failed or the load from onCreate has not
        // assigned it yet. In both cases another load is started.
        if (presenter.billingClient == null) {
            presenter.loadFreeTrialMembership()
        }

        // The screen is tracked on every resume, not only when the activity is created.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.FITNESS_ONBOARDING_BECOME_PRO)
    }

    /**
     * mainTextId is a format string that takes the highlighted text as its argument, and the spans
     * cover the first occurrence of that text. For example, highlight "videos" in "Unlimited
     * videos" gives startIndex 10 and endIndex 16, so those six characters get the orange color
     * and the font. The highlight must appear in the formatted text, because otherwise startIndex
     * is -1 and setSpan throws.
     */
    fun setFeatureText(
        featureTextView: TextView,
        @StringRes mainTextId: Int,
        @StringRes highlightedTextId: Int
    ) {
        val highlightedText = resources.getString(highlightedTextId)
        val mainText = resources.getString(mainTextId, highlightedText)
        val startIndex = mainText.indexOf(highlightedText)
        val endIndex = startIndex + highlightedText.length
        val sb = SpannableStringBuilder(mainText)
        // The !! further down throws if the font resource cannot be loaded.
        val typeface = ResourcesCompat.getFont(applicationContext, R.font.sofia_pro_black)
        val color = resources.getColor(R.color.orange)
        val foregroundColorSpan = ForegroundColorSpan(color)
        // EXCLUSIVE_INCLUSIVE means text inserted right after the highlight takes on its styling,
        // while text inserted before it does not.
        sb.setSpan(
            foregroundColorSpan,
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        sb.setSpan(
            CustomTypefaceSpan(typeface!!),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        featureTextView.text = sb
    }

    /**
     * The action button calls this with the presenter's client. The outcome of the billing flow is
     * not handled in this activity.
     */
    override fun launchSubscriptionPurchaseFlow(
        billingClient: BillingClient,
        billingFlowParams: BillingFlowParams
    ) {
        billingClient.launchBillingFlow(this, billingFlowParams)
    }
}
