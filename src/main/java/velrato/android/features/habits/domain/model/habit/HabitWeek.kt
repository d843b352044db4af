/*
 * Judges a habit's week from its days' values against their goals.
 */
package velrato.android.features.habits.domain.model.habit

import velrato.android.common.data.unit.Timestamp

/**
 * A habit's week: the value reached on each of the habit's days of the week. The week goal is
 * achieved once every one of those days reached the daily goal.
 */
class HabitWeek(val habit: Habit, val days: List<Day>) {

    class Day(val date: Timestamp, val value: Float, val goal: Float) {
        /**
         * A value equal to the goal counts: 10000 steps meets a goal of 10000.
         */
        fun isGoalAchieved() = value >= goal
    }

    /**
     * A week with no days never counts as achieved.
     */
    fun isGoalAchieved() = days.isNotEmpty() && days.all { it.isGoalAchieved() }
}
