/*
 * Holds what the nutrition history card needs: the injected interactor, navigator and user
 * details, the card itself as view, and a CompositeSubscription. The card's loadData drives the
 * request and reports results back through the View interface. It also adds its subscription to
 * this presenter's collection.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.FoodAppNavigator
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryRetrieveInteractor

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class NutritionHistoryCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject
    lateinit var retrieveInteractor: NutritionHistoryRetrieveInteractor
    @Inject
    lateinit var dateFormatter: DateFormatter
    @Inject
    lateinit var foodAppNavigator: FoodAppNavigator
    @Inject
    lateinit var userDetails: UserDetails

    /**
     * The card's initView sets this. Because it is lateinit, reading it before then throws.
     */
    lateinit var view: View

    /**
     * Collects the Rx subscription that each loadData call makes. Unsubscribing the composite
     * cancels them all at once.
     */
    val subscriptions = CompositeSubscription()

    interface View {

        fun hideDataError()

        fun hideNoInternetError()

        fun refreshContent()

        fun showDataError()

        fun showNoInternetError()

        // When isAnimated is true, each bar grows over 300 ms. When it is false, each bar takes
        // its height at once.
        fun showItems(items: List<NutritionHistoryItemJsonModel>, isAnimated: Boolean)

        /** Titles the card as needing a nutrition subscription (the server answered 420). */
        fun showNoSubscriptionTitle()

        /** Hides what the card offers subscribers (its log food action). */
        fun hideSubscription()
    }

}
