/*
 * One source's step count for one day, as view type 9.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.common.data.unit.Timestamp

/** The steps one source counted on one day, against the steps habit's goal (0 without one). */
class DiaryStepsItem(
    override val timestamp: Timestamp,
    val steps: Int,
    val origin: ExternalOrigin,
    val goal: Int
) : BaseDiaryDayItem() {

    /**
     * The extra 1000 keeps this id apart from the imported-activities item of the same day and
     * origin, which uses the same formula without it.
     */
    override val uniqueId: Long
        get() = 31 * timestamp.millis + origin.id + 1000

    override val diaryViewType: Int
        get() = VIEW_TYPE

    /** Reached when a goal is set and the steps meet it. */
    val isGoalReached: Boolean
        get() = goal > 0 && steps >= goal

    companion object {
        const val VIEW_TYPE = 9
    }
}
