/*
 * Loads the workout history into a View and deletes entries from it, both on presenterScope. load
 * asks the model for every item and shows either the list or the empty state. deleteItem removes a
 * plan instance by its local and remote id pair, then loads again so the list reflects the
 * deletion. view must be set before either call.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.presenter

import androidx.core.util.Pair
import kotlinx.coroutines.launch
import velrato.android.activity_core.domain.db.planinstance.DeletePlanInstanceInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryModel
import javax.inject.Inject

/**
 * The workout history: every workout plan the user followed, the most recently ended first. A
 * deleted plan is removed with its activities and the list loaded again.
 */
class WorkoutHistoryPresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun showItems(items: List<WorkoutHistoryItem>)
        fun showEmpty()
    }

    @Inject internal lateinit var model: WorkoutHistoryModel
    @Inject lateinit var deletePlanInstanceInteractor: DeletePlanInstanceInteractor
    @Inject lateinit var navigator: Navigator

    lateinit var view: View

    fun load() {
        presenterScope.launch {
            try {
                val items = model.fetchAllItems()
                if (items.isEmpty()) view.showEmpty() else view.showItems(items)
            } catch (e: Exception) {
                Logger.logException(e)
                view.showEmpty()
            }
        }
    }

    fun deleteItem(item: WorkoutHistoryItem) {
        presenterScope.launch {
            // load starts only after this delete call returns, so the reloaded list no longer
            // holds the plan.
            deletePlanInstanceInteractor.deleteFromAllDays(Pair(item.planInstanceLocalId, item.planInstanceRemoteId))
            load()
        }
    }
}
