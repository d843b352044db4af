/*
 * Shows the last seven days of nutrition as a card of per-day bar columns. initView builds the
 * card and sets itself as the presenter's view, then starts a load for pro users. loadData builds
 * the history request from the presenter's interactor and subscribes to it. Through
 * presenter.view, success goes to showItems and failure goes to showDataError. showItems rebuilds
 * the container with one NutritionHistoryItemView per returned item.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.presenter.NutritionHistoryCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.util.Calendar

import javax.inject.Inject

class NutritionHistoryCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), NutritionHistoryCardPresenter.View {

    @Inject
    lateinit var presenter: NutritionHistoryCardPresenter

    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * The card shows for pro users who are coaches, and for non-pro users whose club has the
     * nutrition feature. A pro user who is not a coach never sees it.
     */
    override fun shouldShowCard(): Boolean {
        val showForClubOwner = userDetails.isPro() && userDetails.isCoach()
        val showForGuest = !userDetails.isPro() && clubFeatures.hasNutrition
        return showForClubOwner || showForGuest
    }

    override fun loadData() {
        val retrieveInteractor = presenter.retrieveInteractor
        // The requested range covers today and the six days before it
        val single = if (retrieveInteractor.userDetails.isPro()) {
            // The start is now minus six days at the current time of day. The end comes from a
            // fresh Calendar, so both ends carry the time of the call.
            val startDate = Calendar.getInstance()
            startDate.add(Calendar.DAY_OF_YEAR, -6)
            retrieveInteractor.requester.retrieveHistory(
                Timestamp.fromMillis(startDate.timeInMillis),
                Timestamp.fromMillis(Calendar.getInstance().timeInMillis),
                retrieveInteractor.userDetails.getUserId(),
                retrieveInteractor.userDetails.getClubId().toInt()
            ).applySchedulers()
        } else {
            val startDate = Calendar.getInstance()
            startDate.add(Calendar.DAY_OF_YEAR, -6)
            // Non-pro users send 0 for both the user id and the club id instead of their own ids.
            retrieveInteractor.requester.retrieveHistory(
                Timestamp.fromMillis(startDate.timeInMillis),
                Timestamp.fromMillis(Calendar.getInstance().timeInMillis),
                0,
                0
            ).applySchedulers()
        }
        // On success, both error labels are cleared and the items are drawn without animation. On
        // any error, only the data error label is shown, and items already drawn stay in place.
        val subscription = single.subscribe({ items ->
            presenter.view.hideDataError()
            presenter.view.hideNoInternetError()
            presenter.view.showItems(items, false)
        }, {
            presenter.view.showDataError()
        })
        presenter.subscriptions.add(subscription)
    }

    override fun showItems(items: List<NutritionHistoryItemJsonModel>, shouldAnimate: Boolean) {
        var i = 0
        val container = findViewById<NutritionHistoryItemContainer>(R.id.container)
        // Clearing first makes a reload replace the old columns instead of adding to them.
        container.removeAllViews()
        // Each item view has width 0 and weight 1. With weightSum equal to the item count, each
        // column gets an equal share: seven items take one seventh each.
        container.weightSum = items.size.toFloat()
        while(i < items.size) {
            container.addView(NutritionHistoryItemView(container.context, items.get(i), shouldAnimate))
            i++
        }
    }

    override fun initView() {
        val view = inflate(context, R.layout.widget_nutrition_history_card, null)
        setContentView(view)
        setTitle(resources.getString(R.string.nutrition_history_card_title))
        val logFoodTitle = resources.getString(R.string.nutrition_plan_card_log_food)
        // The bottom action opens food logging through the presenter's navigator.
        setBottomAction(logFoodTitle) {
            presenter.foodAppNavigator.navigateToFoodAdd()
        }
        // This must be set before refreshContent runs, because the callbacks in loadData call
        // presenter.view, and an unset lateinit throws.
        presenter.view = this
        // Only pro users start a load here. For other users, nothing in this class starts the
        // first load.
        if (presenter.userDetails.isPro()) {
            refreshContent()
        }
    }

    override fun injectDependencies() {
        Injector.viewComponent(this).inject(this)
    }

    override fun showDataError() {
        val progressBar = findViewById<TextView>(R.id.data_error_text)
        progressBar.visibility = VISIBLE
    }

    override fun showNoInternetError() {
        val progressBar = findViewById<TextView>(R.id.no_internet_text)
        progressBar.visibility = VISIBLE
    }

    override fun hideDataError() {
        val progressBar = findViewById<TextView>(R.id.data_error_text)
        progressBar.visibility = GONE
    }

    override fun hideNoInternetError() {
        val progressBar = findViewById<TextView>(R.id.no_internet_text)
        progressBar.visibility = GONE
    }

    override fun refreshContent() {
        loadData()
    }

    override fun showNoSubscriptionTitle() {
        setTitle(resources.getString(R.string.nutrition_history_card_no_subscription_title))
    }

    override fun hideSubscription() {
        // If bottomActionCard is null, this call does nothing.
        bottomActionCard?.visibility = GONE
    }

}
