/*
 * Runs the card's data load on the activity's lifecycle coroutine scope. It asks the model for the
 * plan active at the start of today and passes that plan's name to the card. The view field must
 * be assigned before the coroutine reads it, which the card does in initView. The card also reads
 * the other injected fields directly.
 */
package velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.presenter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.model.CurrentWorkoutPlanModel
import velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.view.CurrentWorkoutPlanCard
import javax.inject.Inject
import kotlinx.coroutines.launch

class CurrentWorkoutPlanPresenter @Inject constructor() {

    lateinit var view: CurrentWorkoutPlanCard

    @Inject lateinit var currentWorkoutPlanModel: CurrentWorkoutPlanModel
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var activity: AppCompatActivity

    fun loadWorkoutPlan() {
        activity.lifecycleScope.launch {
            val today = Timestamp.now()
            // Zeroing the time makes the lookup use midnight of the current day, so a call at
            // 15:30 searches from 00:00:00 of that day.
            val timestamp = today.withTime(0, 0, 0)
            val workout = currentWorkoutPlanModel.getCurrentWorkoutPlan(timestamp)
            val card = view
            // With no active plan, the coroutine ends here and the card is left as it was.
            workout ?: return@launch

            card.setName(workout.name)
        }
    }
}
