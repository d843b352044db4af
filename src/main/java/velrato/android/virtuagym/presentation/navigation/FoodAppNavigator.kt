/*
 * Opens the nutrition pages, which are autologin web pages. Each method passes a relative path and
 * a screen title, read from string resources, to Navigator.openAutologinWebPage. Both methods need
 * the injected navigator and resource retriever, so the object must be built by injection before
 * either is called. The remaining injected fields play no part in these two methods.
 */
package velrato.android.virtuagym.presentation.navigation

import android.app.Activity
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The navigation of the nutrition part, which the view component builds for the nutrition cards
 * and the deeplink handler (see DaggerFitnessViewComponent.createFoodAppNavigator).
 */
class FoodAppNavigator @Inject constructor() {

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var becomeProController: BecomeProController

    @Inject
    lateinit var userDetails: UserDetails

    /** The food diary lives on the web platform (signed in automatically); this opens its page to log a food. */
    fun navigateToFoodAdd() {
        navigator.openAutologinWebPage("food/add", resourceRetriever.getString(R.string.nutrition_plan_card_log_food))
    }

    /** The web platform's nutrition history (signed in automatically). */
    fun openNutritionHistory() {
        navigator.openAutologinWebPage("food/history", resourceRetriever.getString(R.string.nutrition_history_card_title))
    }
}
