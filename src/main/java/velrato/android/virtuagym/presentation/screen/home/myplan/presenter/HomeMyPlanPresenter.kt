/*
 * Loads the current plan in the presenter's coroutine scope and reports it to the view. The
 * refresh indicator stops first, then either the plan or the no-plan state is shown. The date
 * passed is today with the time set to 0:00:00, so 14:35 becomes the start of the same day.
 */
package velrato.android.virtuagym.presentation.screen.home.myplan.presenter

import kotlinx.coroutines.launch
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.model.CurrentWorkoutPlanModel
import javax.inject.Inject

/** The my plan tab: the workout plan the user follows today, if any; the history lists the others. */
class HomeMyPlanPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var currentWorkoutPlanModel: CurrentWorkoutPlanModel

    @Inject
    lateinit var navigator: Navigator

    /**
     * Must be set before reloadCurrentPlan, since the coroutine uses it.
     */
    lateinit var view: View

    fun reloadCurrentPlan() {
        presenterScope.launch {
            val plan = currentWorkoutPlanModel.getCurrentWorkoutPlan(Timestamp.now().withTime(0, 0, 0))
            view.stopRefreshing()
            if (plan == null) view.showNoPlan() else view.showPlan(plan)
        }
    }

    fun onHistoryClicked() = navigator.openWorkoutHistory()

    interface View {
        fun showPlan(plan: WorkoutHistoryItem)
        fun showNoPlan()
        fun stopRefreshing()
    }
}
