/*
 * Sets up the nutrition plan card with a title and a log-food bottom action that calls the
 * presenter. It inflates no content layout of its own. Whether it appears depends only on the
 * club's feature flag.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.plan.view

import android.content.Context
import android.util.AttributeSet
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.nutrition.plan.presenter.NutritionPlanCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The nutrition plan card: shown when the club offers nutrition; its action logs food. */
class NutritionPlanCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {

    @Inject lateinit var presenter: NutritionPlanCardPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var navigator: Navigator

    override fun injectDependencies() {
        // Fills the lateinit fields, including the presenter that the bottom action needs.
        Injector.viewComponent(this).injectNutritionPlanCard(this)
    }

    /**
     * Reads only the club's nutrition flag; the user's details play no part.
     */
    override fun shouldShowCard() = clubFeatures.hasNutrition

    override fun initView() {
        title = resources.getString(R.string.nutrition_plan_card_title)
        setBottomAction(resources.getString(R.string.nutrition_plan_card_log_food)) { presenter.onLogFoodClicked() }
    }
}
