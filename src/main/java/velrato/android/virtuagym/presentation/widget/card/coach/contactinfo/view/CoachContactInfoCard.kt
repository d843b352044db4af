/*
 * Shows the coach's contact options as a vertical list inside a card and turns taps into email,
 * call or browser actions. initView builds the list and wires the adapter listener. It then gives
 * the presenter a reference back to this card and subscribes to coach-profile events. Clicks are
 * dispatched by item type, reading the presenter's coachProfile and externalActionHandler, and a
 * phone tap shows a confirmation dialog first. The presenter's View callbacks fill in the items,
 * the title and the visibility.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.view

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.view.NavigationCardAdapter
import velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.presenter.CoachContactInfoPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import javax.inject.Inject

import rx.functions.Action1

/**
 * Card that shows the contact information of the client's coach.
 */
class CoachContactInfoCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), CoachContactInfoPresenter.View {

    @Inject lateinit var presenter: CoachContactInfoPresenter
    @Inject lateinit var dialogFactory: DialogFactory
    /**
     * Created in initView, so calling setNavigationItems before initView throws on this lateinit.
     */
    private lateinit var adapter: NavigationCardAdapter

    override fun injectDependencies() {
        Injector.viewComponent(this).injectCoachContactInfoCard(this)
    }

    override fun initView() {
        val layout = View.inflate(context, R.layout.view_account_navigation_card, null)
        setContentView(layout)

        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
        // getDimension returns pixels as a Float and toInt truncates it, so 12.7px becomes 12.
        val itemDecoration = VerticalSpaceItemDecoration(resources.getDimension(R.dimen.navigation_item_spacing).toInt(), false)
        findViewById<RecyclerView>(R.id.list).addItemDecoration(itemDecoration)
        adapter = NavigationCardAdapter(object : NavigationCardAdapter.Listener {
            override fun onItemClicked(navigationCardItem: NavigationCardItem) {
                // The email and website branches do nothing when the coach has no value for that
                // field, because let runs only on a non-null receiver.
                when (navigationCardItem.type) {
                    CoachContactInfoPresenter.TYPE_EMAIL -> presenter.coachProfile.email?.let {
                        presenter.externalActionHandler.sendEmail(it, null, null)
                    }
                    // The phone branch goes through presenter.view instead of dialing, so the
                    // number is dialed only after the user confirms.
                    CoachContactInfoPresenter.TYPE_PHONE -> presenter.view.showCallConfirmationDialog()
                    CoachContactInfoPresenter.TYPE_WEBSITE -> presenter.coachProfile.websiteUrl?.let {
                        presenter.externalActionHandler.openExternalUrl(it)
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.list).adapter = adapter

        // This must be set before any row is tapped, because the phone branch reads
        // presenter.view.
        presenter.view = this
        subscribeToCoachDetails()
    }

    override fun setNavigationItems(navigationCardItems: List<NavigationCardItem>) {
        // Replaces the whole list and redraws every row through notifyDataSetChanged, with no
        // per-item diff.
        adapter.items = navigationCardItems
        adapter.notifyDataSetChanged()
    }

    override fun subscribeToCoachDetails() {
        // Each coach profile from the bus goes to a new MultiplexedCallback built from the
        // presenter and 10. The returned subscription is kept in presenter.subscriptions.
        presenter.subscriptions.add(presenter.coachDetailsBus.subscribeCoachProfileLoaded(Action1 { MultiplexedCallback(presenter, 10).call(it) }))
    }

    override fun showCallConfirmationDialog() {
        val dialog = dialogFactory.createPromptDialog(R.string.confirm_call, R.string.dialog_call_confirmation)
        dialog.listener = object : OkCancelDialog.Listener {
            override fun onOkClicked(dialog: Dialog?) {
                // Dials presenter.coachProfile.phoneNumber only on OK. The dialog argument is
                // nullable, so a null dialog is not closed.
                presenter.externalActionHandler.callPhoneNumber(presenter.coachProfile.phoneNumber)
                dialog?.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                // Cancel only closes the dialog and dials nothing.
                dialog?.cancel()
            }
        }
        dialog.show()
    }

    override fun shouldShowTitle(): Boolean {
        return true
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        // GONE removes the card from layout so it takes no space, unlike INVISIBLE.
        visibility = View.GONE
    }

    override fun setCardTitle(cardTitle: String) {
        title = cardTitle
    }
}
