/*
 * A fragment showing a coach the account of the selected client as a stack of cards: activation,
 * client info, product, disconnect, unsubscribe and a tab tip. Injection happens in onViewCreated,
 * which wires the card listeners and then makes this fragment the presenter's view. onResume
 * subscribes the presenter to sync events and resumes the cards, while onPause clears the
 * presenter's subscriptions and pauses the activation card. The unsubscribe path runs card click,
 * then a network check, then a prompt, then presenter.unsubscribeClient. Presenter callbacks drive
 * the progress dialog, the error dialogs and the end of pull-to-refresh.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import velrato.android.common.extensions.visible
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.account.presenter.CoachClientAccountPresenter
import velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.view.DisconnectClientCard
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_coach_client_account.*

class CoachClientAccountFragment : Fragment(),
    CoachClientAccountPresenter.View {

    @Inject
    lateinit var presenter: CoachClientAccountPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var dimensionConverter: DimensionConverter

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var userDetails: UserDetails

    // Null until showProgress runs, and it stays null when the fragment has no activity;
    // hideProgress then does nothing.
    private var loadingDialog: LoadingDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection happens here rather than in onCreateView, so onCreateView must not touch the
        // @Inject fields.
        Injector.obtain(this).inject(this)

        swipe_refresh.setOnRefreshListener { presenter.onPullToRefresh() }

        // Adds the navigation bar height to the existing bottom padding so the last card can
        // scroll clear of the bar. For example, 16 px of padding plus a 48 px bar gives 64 px.
        scroll_view.setPadding(
            scroll_view.paddingLeft,
            scroll_view.paddingTop,
            scroll_view.paddingRight,
            scroll_view.paddingBottom + UIExtensionsUtils.getNavigationBarHeight(context!!)
        )

        disconnect_client_card.setListener(object : DisconnectClientCard.Listener {
            override fun onClientDisconnected() {
                finish()
            }
        })
        client_unsubscribe_card.setText(R.string.unsubscribe)
        client_unsubscribe_card.setTextColor(ContextCompat.getColor(context!!, R.color.error))
        client_unsubscribe_card.setTextGravityAlignment(Gravity.CENTER)
        // When connected, this shows the unsubscribe confirmation prompt; when offline, it shows
        // the network-required message. Both go through presenter.view, which is this fragment
        // once the assignment below has run.
        client_unsubscribe_card.setCardClickListener { _ ->
            if (presenter.networkDetector.isConnected()) {
                presenter.view.showRetryDialog()
            } else {
                presenter.view.showNetworkRequiredDialog()
            }
        }
        presenter.view = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_coach_client_account, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Clears this presenter's subscriptions and the client info card's presenter
        // subscriptions; onResume re-subscribes to sync events.
        presenter.subscriptions.clear()
        activate_coach_client_card.pause()
        client_info_card.presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // The tip reappears on every resume until its close button stores false under this key,
        // which defaults to true.
        if (VelratoAppBase.prefs.getBoolean("coach.tab_tip_coach_account_enabled", true)) {
            var explanationText = presenter.resourceRetriever.getString(R.string.account_tab_tip_explanation)
            if (presenter.clubFeatures.isFreemiumCoaching()) {
                // The freemium text is appended after a blank line.
                explanationText += "\n\n" + presenter.resourceRetriever.getString(R.string.account_tab_tip_freemium_explanation)
            }
            presenter.view.showErrorMessage(explanationText)
        }

        presenter.subscribeToSyncEvents()
        // The unsubscribe card is revealed only with EDIT_MEMBER; nothing here hides it again.
        if (presenter.memberPermissionsRepository.hasPermission(MemberPermissionsOption.EDIT_MEMBER)) {
            presenter.view.showConfirmDialog()
        }
        activate_coach_client_card.resume()
        client_info_card.resume()
        product_card.resume()
        disconnect_client_card.resume()
        // The margin is recomputed on each resume and after a sync because the selected client and
        // its pending flag can change.
        updateProductCardMargin()
    }

    private fun updateProductCardMargin() {
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // With a client selected that is not pending, the top margin is 8 dp converted to pixels.
        // When the client is pending or none is selected, it is 0.
        val topMargin = if (userDetails.isCoachClientSelected()) {
            if (VelratoAppBase.prefs.getBoolean("selected_coach_client.is_pending", false)) {
                0
            } else {
                dimensionConverter.dpToPx(8f)
            }
        } else 0
        params.setMargins(0, topMargin, 0, 0)
        // New LayoutParams replace any margins or weight the layout gave the card, keeping full
        // width and wrap height.
        product_card.setLayoutParams(params)
    }

    override fun showSyncDone() {
        // After a sync, this restarts the product card's presenter and resumes the activation card
        // so both reflect the new data.
        product_card.presenter.start()
        activate_coach_client_card.resume()
        updateProductCardMargin()
    }

    override fun showFinancialError() {
        dialogFactory.createErrorDialog(
            R.string.error,
            R.string.coach_client_unsubscribe_client_financial_link_error
        ).show()
    }

    // Despite its name, this shows the tab tip card with the given text, and closing the card
    // turns the tip off for good.
    override fun showErrorMessage(tabExplanation: String) {
        val tipCardListener = object : TipCard.Listener {
            override fun onCloseClicked() {
                VelratoAppBase.prefs.putBoolean(
                    "coach.tab_tip_coach_account_enabled",
                    false
                )
            }
        }

        coach_tip_card.show(
            resources.getString(R.string.account_tab_tip_title),
            tabExplanation,
            tipCardListener
        )

        coach_tip_card.setCardSpacing(5, 5)
    }

    override fun showNetworkRequiredDialog() {
        dialogFactory.createMessageDialog(getString(R.string.error_action_requires_network)).show()
    }

    override fun showProgress() {
        loadingDialog = activity?.let { LoadingDialog(it, R.string.please_wait) }
        loadingDialog?.progressColor = accentColor.getColor()
        // The dialog cannot be cancelled by the user, so only hideProgress removes it.
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()
    }

    override fun hideProgress() {
        loadingDialog?.dismiss()
    }

    override fun refreshData() {
        // Stops the spinner started by pulling the swipe_refresh view.
        swipe_refresh.setRefreshing(false)
    }

    override fun showGenericError() {
        dialogFactory.createErrorDialog(
            R.string.error_server_timeout,
            R.string.signuplogin_error_network_message
        ).show()
    }

    override fun showConfirmDialog() {
        // Only makes the unsubscribe card visible.
        client_unsubscribe_card.visible()
    }

    override fun showRetryDialog() {
        val dialog = dialogFactory.createPromptDialog(
            R.string.dialog_coach_client_unsubscribe_title,
            R.string.dialog_coach_client_unsubscribe_message
        )

        // OK asks the presenter to unsubscribe the client and then dismisses the prompt; Cancel
        // cancels it without any call.
        dialog.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                presenter.unsubscribeClient()
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }

        dialog.show()
    }

    override fun finish() {
        // Closes the host activity; does nothing when the fragment is detached.
        activity?.finish()
    }

    override fun onDestroyView() {
        // Subscriptions in requestSubscriptions survive onPause and are cleared only here, when
        // the view is destroyed.
        presenter.requestSubscriptions.clear()
        super.onDestroyView()
    }
}
