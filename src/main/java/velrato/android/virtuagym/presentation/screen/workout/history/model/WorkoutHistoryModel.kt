/*
 * Gives the workout history screen items for the user returned by UserDetails, either all plans or
 * only those overlapping the past week. Both methods hand off to the repository, which does its
 * own switch to the IO dispatcher.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * Fetches the list items for the workout history.
 */
internal class WorkoutHistoryModel @Inject constructor() {
    @Inject lateinit var repository: WorkoutHistoryItemRepository
    @Inject lateinit var userDetails: UserDetails

    suspend fun fetchLastWeekItems(): List<WorkoutHistoryItem> {
        val now = Timestamp.now()
        // The repository widens the range to midnight of this day and the end of today, so the
        // window covers eight calendar days.
        val weekAgo = Timestamp.daysFromNow(-7)
        return repository.findActiveFromTill(userDetails.getUserId(), weekAgo, now)
    }

    suspend fun fetchAllItems(): List<WorkoutHistoryItem> {
        return repository.findAll(userDetails.getUserId())
    }
}
