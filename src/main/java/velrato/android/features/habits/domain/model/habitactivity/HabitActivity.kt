/*
 * Turns one activity into its share of each habit type's daily value.
 */
package velrato.android.features.habits.domain.model.habitactivity

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.features.habits.domain.model.habit.HabitType

/**
 * A done activity as the habits count it: its steps, and its minutes toward the cardio or the
 * strength habit, after the type of its definition.
 */
class HabitActivity(val activity: Activity, val type: HabitType) {

    /**
     * What the activity adds to the day's value of a habit of the type: steps for the steps habit,
     * minutes for the habit of the activity's own type, else nothing.
     */
    fun valueFor(habitType: HabitType): Float = when (habitType) {
        // Missing steps count as 0.
        HabitType.STEPS -> (activity.steps ?: 0).toFloat()
        // STEPS is tested first, so a steps habit always takes steps. A 2700-second strength
        // activity gives 45 minutes to strength and 0 to cardio.
        type -> activity.duration.inSeconds / 60f
        else -> 0f
    }
}
