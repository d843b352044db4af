package velrato.android.features.habits.presentation.screen.settings.detail.model

import velrato.android.common.presentation.widget.picker.Increment
import velrato.android.features.habits.domain.model.habit.Habit

/**
 * What the habit settings screen shows of a habit: its texts, the range and step of its daily goal
 * in the picker, the plural of the goal's unit, and whether the user picks the habit's days.
 */
class HabitSettingsDetailItem(
    val habit: Habit,
    val descriptionResId: Int,
    val adviceResId: Int,
    val minValue: Float,
    val maxValue: Float,
    val increment: Increment,
    val pluralResId: Int,
    val hasPreferredDays: Boolean = true
) {
    /** A goal from 1 up to the maximum, on the days the user picks. */
    constructor(habit: Habit, descriptionResId: Int, adviceResId: Int, maxValue: Float, increment: Increment, pluralResId: Int) :
        this(habit, descriptionResId, adviceResId, 1f, maxValue, increment, pluralResId)
}
