/*
 * Row model for the workout history list. The constructor fixes what was read for a plan instance,
 * while the two activity counters stay mutable and are 0 until set.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.model

import velrato.android.common.data.unit.Timestamp

/**
 * A followed workout plan (plan instance) in the workout history: its local and remote instance
 * ids, start and end day, plan name and thumbnail, and how many of its activities are done.
 * The activity counts are filled in after the row is read.
 */
class WorkoutHistoryItem(
    val planInstanceLocalId: Long,
    val planInstanceRemoteId: Long,
    val startDate: Timestamp,
    val endDate: Timestamp,
    val name: String,
    val thumbnail: String?
) {
    /**
     * A total of 0 gives the row's progress bar a maximum of 0.
     */
    var doneActivities = 0
    var totalActivities = 0

    /**
     * The day the history shows the plan at: its end day. A plan that ended before today opens that
     * day in the diary.
     */
    val timestamp: Timestamp
        get() = endDate
}
