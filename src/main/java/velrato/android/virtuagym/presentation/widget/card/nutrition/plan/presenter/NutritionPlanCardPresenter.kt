/*
 * Holds field-injected collaborators for the nutrition plan card. Its only behaviour hands the
 * log-food action to the food app navigator.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.plan.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.foodplan.FoodPlanRepository
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.FoodAppNavigator
import javax.inject.Inject

/** The nutrition plan card's presenter: what the view component gives it; logging food goes to the food app. */
class NutritionPlanCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle
    @Inject lateinit var foodPlanRepository: FoodPlanRepository
    @Inject lateinit var foodAppNavigator: FoodAppNavigator
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var resourceRetriever: ResourceRetriever

    /**
     * Called from the card's bottom action. It navigates directly, with no check of the plan or
     * the user.
     */
    fun onLogFoodClicked() {
        foodAppNavigator.navigateToFoodAdd()
    }
}
