/*
 * Shows a collapsible card of account destinations, built from a preference flag and club feature
 * checks, and forwards taps to AccountNavigationCardPresenter. initView wires the list, its
 * adapter and presenter.view, so it must run before loadData, whose populateItems reads
 * presenter.view. The presenter then calls back into this card for the item list, loading and
 * error dialogs and the feedback options.
 */
package velrato.android.virtuagym.presentation.widget.card.accountnavigation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.feedback.FeedbackOptionsPresenter
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.presenter.AccountNavigationCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_account_navigation_card.view.list

class AccountNavigationCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), AccountNavigationCardPresenter.View {

    @Inject lateinit var presenter: AccountNavigationCardPresenter
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var feedbackDialogPresenter: FeedbackOptionsPresenter

    lateinit var adapter: NavigationCardAdapter
    var loadingDialog: LoadingDialog? = null

    /**
     * Items are appended in a fixed order: professional profile, membership, FitZone, then exactly
     * one of FAQ or feedback, so the list is never empty. For example, a freemium club with
     * FitZone and the coach finder preference off gives membership, FitZone, FAQ.
     */
    override fun populateItems() {
        // setItems inside this block resolves to presenter.view, which is this card once initView
        // has run.
        with(presenter.view) {
            val items = mutableListOf<NavigationCardItem>()

            val club = presenter.clubFeatures
            // Read from app preferences rather than from clubFeatures; it defaults to off when the
            // key is absent.
            if (VelratoAppBase.prefs.getBoolean("feature.enable_coach_finder", false)) {
                items.add(NavigationCardItem(
                        icon = R.drawable.ic_suitcase,
                        title = R.string.professional_profile,
                        desc = R.string.professional_profile_subtitle,
                        type = "profile_type"))
            }
            if (presenter.clubFeatures.isFreemiumCoaching()) {
                val membershipType = presenter.coachMembershipInteractor.getMembershipType()

                // The title shows the current tier, or an upgrade prompt for FREE; the description
                // is the same for every tier.
                val membership_title = when (membershipType) {
                    CoachMembership.Type.FREE -> R.string.upgrade_to_premium
                    CoachMembership.Type.SILVER -> R.string.tier_silver
                    CoachMembership.Type.GOLD -> R.string.tier_gold
                    CoachMembership.Type.DIAMOND -> R.string.tier_diamond
                }

                items.add(NavigationCardItem(
                        icon = R.drawable.ic_spaceship_icon,
                        title = membership_title,
                        desc = R.string.manage_membership,
                        type = "membership_type"))
            }
            if (presenter.clubFeatures.hasFitzone()) {
                items.add(NavigationCardItem(
                        icon = R.drawable.ic_share_heart_rate,
                        title = R.string.fitzone,
                        desc = R.string.fitzone_explentation_short,
                        type = "fitzone_type"))
            }
            // Freemium clubs get the FAQ entry and all other clubs get the feedback entry, never
            // both.
            if (presenter.clubFeatures.isFreemiumCoaching()) {
                items.add(NavigationCardItem(
                        icon = R.drawable.ic_chat,
                        title = R.string.faq,
                        desc = R.string.faq_subtitle,
                        type = "faq_type"))
            } else {
                items.add(NavigationCardItem(
                        icon = R.drawable.ic_send,
                        title = R.string.menu_give_feedback,
                        desc = R.string.give_feedback_subtitle,
                        type = "feedback_type"))
            }

            setItems(items)
        }
    }

    override fun initView() {
        contentView = View.inflate(context, R.layout.view_account_navigation_card, null)

        list.layoutManager = LinearLayoutManager(context)

        // Add spacing
        val decoration = VerticalSpaceItemDecoration(resources.getDimension(R.dimen.navigation_item_spacing).toInt(), false)
        list.addItemDecoration(decoration)

        // Clicks go straight to the presenter, which picks the action from the item's type.
        adapter = NavigationCardAdapter(object: NavigationCardAdapter.Listener {
            override fun onItemClicked(item: NavigationCardItem) {
                presenter.handleItemClick(item)
            }
        })

        list.adapter = adapter

        // Assigned last, after the adapter exists, so presenter callbacks such as setItems find a
        // ready list.
        presenter.view = this
    }

    override fun injectDependencies() {
        Injector.viewComponent(this).inject(this)
    }

    /** The items follow the club's features and preferences, so they are rebuilt on every load. */
    override fun loadData() {
        populateItems()
    }

    override fun isCollapsible(): Boolean {
        return true
    }

    /**
     * Replaces the whole list and redraws every row, since the items are rebuilt from scratch on
     * each load.
     */
    override fun setItems(items: List<NavigationCardItem>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
    }

    override fun showNetworkError() {
        dialogFactory.createMessageDialog(resources.getString(R.string.error_action_requires_network)).show()
    }

    override fun showLoading() {
        // Each call replaces the stored reference with a new dialog, so hideLoading dismisses only
        // the most recent one.
        loadingDialog = dialogFactory.createLoadingDialog(resources.getString(R.string.loading_profile))
        loadingDialog?.show()
    }

    override fun hideLoading() {
        // Does nothing if no loading dialog was ever shown.
        loadingDialog?.dismiss()
    }

    override fun showFeedbackDialog() {
        feedbackDialogPresenter.showOptionsDialog()
    }
}
