/*
 * getOpenHabits takes the habits that hold on the day from HabitInteractor. It keeps those
 * scheduled on the day's weekday whose value from getDayValue is below the goal.
 * HabitReminderInteractor builds its reminder on this class.
 */
package velrato.android.features.habits.domain

import java.util.Calendar
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityRepository
import javax.inject.Inject

/**
 * How far the user got with the habits on a day.
 */
class HabitWeekInteractor @Inject constructor() {

    @Inject
    lateinit var habitInteractor: HabitInteractor

    @Inject
    lateinit var habitActivityRepository: HabitActivityRepository

    /**
     * The habit's value reached on the day: steps, or minutes of its kind of activity; with the
     * planned activities too, the value the day comes to once they are done.
     */
    fun getDayValue(habit: Habit, day: Timestamp, withPlanned: Boolean = false): Float {
        val start = day.withTime(0, 0, 0)
        // The window runs from midnight to the start of the next day. Each activity's value for
        // the habit's type is summed as a Double, so a cardio habit with activities of 20 and 15
        // minutes gives 35.
        return habitActivityRepository.getHabitActivities(start, start.nextDay(), withPlanned).sumOf { it.valueFor(habit.type).toDouble() }.toFloat()
    }

    /**
     * The habits set for the day's weekday whose goal the day has not reached yet.
     */
    fun getOpenHabits(day: Timestamp): List<Habit> {
        // Calendar's DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so each Day's dayIndex
        // has to follow that numbering to match.
        val weekday = Calendar.getInstance().apply { timeInMillis = day.millis }.get(Calendar.DAY_OF_WEEK)
        return habitInteractor.getHabitsForDay(day)
            .filter { habit -> habit.days.any { it.dayIndex == weekday } && getDayValue(habit, day) < habit.goal }
    }
}
