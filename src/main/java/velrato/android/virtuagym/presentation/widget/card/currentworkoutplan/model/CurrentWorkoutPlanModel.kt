/*
 * Looks up the workout plan that is active at a given moment for the signed-in user, using the
 * injected repository and user details. It returns a single plan, or null when there is none.
 */
package velrato.android.virtuagym.presentation.widget.card.currentworkoutplan.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItemRepository
import javax.inject.Inject

class CurrentWorkoutPlanModel @Inject constructor() {

    @Inject internal lateinit var repository: WorkoutHistoryItemRepository
    @Inject lateinit var userDetails: UserDetails

    suspend fun getCurrentWorkoutPlan(timestamp: Timestamp): WorkoutHistoryItem? {
        val activePlans = repository.findActiveFromTill(userDetails.getUserId(), timestamp)

        // When the repository finds no active plan, the result is null. Otherwise only the first
        // entry is kept, in the order the repository returns them.
        if (activePlans.isEmpty()) {
            return null
        }

        return activePlans.first()
    }
}
