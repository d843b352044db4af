package velrato.android.virtuagym.presentation.screen.onboarding.goal.presenter

import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.onboarding.goal.model.GoalIntakeItem
import javax.inject.Inject

/**
 * Loads the goals the user can pick (the club's, else the default ones) and keeps the picked one:
 * the goal picked before, else the first.
 */
class GoalIntakePresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun showGoals(goalItems: List<GoalIntakeItem>)
        fun navigateNext()
    }

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    lateinit var view: View

    var items: List<GoalIntakeItem> = emptyList()

    fun attach(view: View) {
        this.view = view
        goalRetrieveInteractor.retrieveGoals().applySchedulers().subscribeOnSuccess { goals ->
            val currentGoalId = goalRetrieveInteractor.getCurrentGoal()?.id
            val enabledGoals = goals.filter { it.isEnabled }
            val selectedId = enabledGoals.firstOrNull { it.id == currentGoalId }?.id ?: enabledGoals.firstOrNull()?.id
            items = enabledGoals.map { GoalIntakeItem(it, it.id == selectedId) }
            view.showGoals(items)
        }
    }
}
