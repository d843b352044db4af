/*
 * A list item for a day header. Its uniqueId is the negated day number, so day 3 gets -3;
 * numbering from 1 means a header never takes 0.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.common.domain.conversion.Duration
import velrato.android.common.presentation.adapter.ListItem

/**
 * The header above one day of a workout: its number (1, 2, ... in order), its name when the plan
 * names its days, how many exercises it holds, how long it takes and the calories it burns.
 */
class WorkoutDetailDayHeaderItem(
    val dayNumber: Int,
    val name: String?,
    val exerciseCount: Int,
    val duration: Duration,
    val amountOfCaloriesInDay: Int,
) : ListItem {

    override val uniqueId: Long
        get() = -dayNumber.toLong()

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        /**
         * Type 4 tells header rows apart from activity rows, which use type 1.
         */
        const val VIEW_TYPE = 4
    }
}
