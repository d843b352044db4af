/*
 * Six states, one per habit type and goal length. Each names the type the completed dialog shows
 * and whether it is the week's goal.
 */
package velrato.android.features.habits.presentation.dialog

import velrato.android.features.habits.domain.model.habit.HabitType

/** A reached habit goal to report: the daily or the weekly goal of a habit type. */
enum class HabitCompletedDialogState(val type: HabitType, val isWeekGoal: Boolean) {
    STEPS_DAY(HabitType.STEPS, false),
    CARDIO_DAY(HabitType.CARDIO, false),
    STRENGTH_DAY(HabitType.STRENGTH, false),
    STEPS_WEEK(HabitType.STEPS, true),
    CARDIO_WEEK(HabitType.CARDIO, true),
    STRENGTH_WEEK(HabitType.STRENGTH, true)
}
