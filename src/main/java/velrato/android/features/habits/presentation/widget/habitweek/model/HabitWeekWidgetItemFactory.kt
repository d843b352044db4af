/*
 * Builds a HabitWeekWidgetItem from a habit and a week start. create walks seven days from the
 * start's midnight and computes progress twice per day, once without and once with planned
 * activities. It then checks the days that fall on the habit's weekdays for completion to pick the
 * status and write the "reached of scheduled" subtitle.
 */
package velrato.android.features.habits.presentation.widget.habitweek.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.habits.domain.HabitWeekInteractor
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Makes the habit week widget's item of a habit for the seven days from the week's start: each day's
 * progress toward the daily goal, done and with the planned activities; the week is reached once every
 * day of the habit's days is.
 */
class HabitWeekWidgetItemFactory @Inject constructor() {

    @Inject
    lateinit var habitWeekInteractor: HabitWeekInteractor

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    fun create(habit: Habit, weekStart: Timestamp): HabitWeekWidgetItem {
        val days = generateSequence(weekStart.withTime(0, 0, 0)) { it.nextDay() }.take(7)
            .map { HabitWeekWidgetItem.Day(it, progress(habit, it, false), progress(habit, it, true)) }.toList()
        val habitDays = habit.days.map { it.dayIndex }
        // Matches getDayOfWeek against the habit's dayIndex values, so both must use the same
        // numbering.
        val scheduled = days.filter { it.timestamp.getDayOfWeek() in habitDays }
        val reached = scheduled.count { it.isCompleted() }
        // A habit with no scheduled days this week stays OPEN rather than counting as complete.
        val status = if (scheduled.isNotEmpty() && reached == scheduled.size) HabitWeekWidgetItem.Status.COMPLETED else HabitWeekWidgetItem.Status.OPEN
        return HabitWeekWidgetItem(habit, days, status, resourceRetriever.getString(habit.type.nameResId),
            resourceRetriever.getString(R.string.habit_week_days_reached, reached, scheduled.size))
    }

    private fun progress(habit: Habit, day: Timestamp, withPlanned: Boolean) =
        minOf(100f, habitWeekInteractor.getDayValue(habit, day, withPlanned) / habit.goal * 100f)
}
