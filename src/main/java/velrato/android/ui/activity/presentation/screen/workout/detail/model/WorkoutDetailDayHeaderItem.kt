package velrato.android.ui.activity.presentation.screen.workout.detail.model

import velrato.android.common.domain.conversion.Duration
import velrato.android.common.presentation.adapter.ListItem

/**
 * The header above one day's activities on the workout detail screen: the day's number (from 1),
 * its name if the plan names it, the day's count total and its summed duration.
 */
class WorkoutDetailDayHeaderItem(
    val dayNumber: Int,
    val name: String?,
    val amountOfCaloriesInDay: Int,
    val duration: Duration
) : ListItem {

    override val uniqueId: Long = dayNumber.toLong()

    override fun getViewType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 4
    }
}
