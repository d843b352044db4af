/*
 * Serializable item of view type 6. It carries the plan instance, the day's place in the plan,
 * duration, calories and notes, and counts as done when its log is editable.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp
import java.io.Serializable

/**
 * A workout (one day of a plan) in the diary. dayPosition of dayCount tells which of the plan's
 * days this is; both are 0 when the day is not found among the plan's days.
 */
class DiaryWorkoutItem(
    val isScheduledActivity: Boolean,
    override val timestamp: Timestamp,
    val plannedWorkoutInstanceId: Long,
    val title: String?,
    val description: String?,
    val userLifestyleActivityId: Long,
    val workoutType: Int,
    val nameIndex: Int,
    val workoutDuration: Int,
    val calories: Int,
    val dayPosition: Int,
    val dayCount: Int,
    val dayName: String?,
    val notes: String?,
    val plannedActivityIsLocked: Boolean? = null,
    val plannedActivityIsEditable: Boolean? = null,
    val activityIsLogEditable: Boolean = false,
    val imageUrl: String? = null
) : BaseDiaryDayItem(), DoableDiaryItem, Serializable {

    /**
     * The id nests the 31 multiplier: 31 × (31 × plannedWorkoutInstanceId +
     * userLifestyleActivityId) + millis. Example: instance 2, lifestyle id 5 and millis 0 give 31
     * × 67 = 2077.
     */
    override val uniqueId: Long
        get() = 31 * (31 * plannedWorkoutInstanceId + userLifestyleActivityId) + timestamp.millis

    override val diaryViewType: Int
        get() = VIEW_TYPE

    /** A logged workout is done. */
    override fun isDone(): Boolean = activityIsLogEditable

    companion object {
        const val VIEW_TYPE = 6
    }
}
