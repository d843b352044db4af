/*
 * Fetches all goals off the main thread, then on the main thread keeps only the enabled ones,
 * marks one as selected and hands the list to the view. The items property keeps that list for
 * later reads.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.goal.presenter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.onboarding.goal.model.GoalIntakeItem
import javax.inject.Inject

/** The goal intake step: offers the enabled goals, the one picked before (else the first) selected. */
class GoalIntakePresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    lateinit var view: View

    var items: List<GoalIntakeItem> = emptyList()

    interface View {
        fun showGoals(goalItems: List<GoalIntakeItem>)
        fun navigateNext()
    }

    fun attach(view: View) {
        this.view = view
        // On error the view gets the items already held, which is an empty list on the first
        // attach.
        goalRetrieveInteractor.retrieveGoals()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ goals ->
                val currentGoalId = goalRetrieveInteractor.getCurrentGoal()?.id
                val enabledGoals = goals.filter { it.isEnabled }
                // The stored goal wins even if it is not enabled. With enabled goals 1 and 3 and a
                // current goal 2, no item is selected; with no current goal, goal 1 is selected.
                val selectedId = currentGoalId ?: enabledGoals.firstOrNull()?.id
                items = enabledGoals.map { GoalIntakeItem(it, it.id == selectedId) }
                view.showGoals(items)
            }, { view.showGoals(items) })
    }
}
