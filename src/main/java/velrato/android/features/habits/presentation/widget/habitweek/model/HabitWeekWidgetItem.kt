/*
 * Holds one habit's week for the widget: seven Day entries with percentages, a week Status, and
 * the ready-made title and subtitle strings.
 */
package velrato.android.features.habits.presentation.widget.habitweek.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.model.habit.Habit

/**
 * A habit's week as the habit week widget shows it: a title and subtitle, whether the week goal is
 * reached, and each day of the week with its progress toward the daily goal (0 to 100), done and
 * committed (planned included).
 */
class HabitWeekWidgetItem(val habit: Habit, val days: List<Day>, val status: Status, val title: String, val subtitle: String) {

    class Day(val timestamp: Timestamp, val progress: Float, val committedProgress: Float) {
        /**
         * A day counts as done once its progress reaches 100, which is the value the factory caps
         * it at.
         */
        fun isCompleted() = progress >= 100f
    }

    enum class Status {
        OPEN,
        COMPLETED;

        fun isCompleted() = this == COMPLETED
    }
}
