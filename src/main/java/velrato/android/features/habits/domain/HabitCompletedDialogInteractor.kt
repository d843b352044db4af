package velrato.android.features.habits.domain

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.db.habit.HabitDataMapper
import velrato.android.features.habits.domain.db.habit.operation.UpdateHabits
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.features.habits.domain.model.habit.HabitWeek
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialogState
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Fields are injected after construction, so none of them may be read from the constructor or an
 * init block.
 */
class HabitCompletedDialogInteractor @Inject constructor() {
    @Inject
    lateinit var habitDataMapper: HabitDataMapper
    @Inject
    lateinit var activity: FragmentActivity
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject
    lateinit var habitWeekInteractor: HabitWeekInteractor

    /**
     * Shows the dialog on [screen] for this week's habits: each habit's weekdays of this week, with
     * the value the day reached and the habit's daily goal.
     */
    suspend fun showDialogIfNeeded(screen: Activity) {
        (screen as? FragmentActivity)?.let { activity = it }
        val today = Timestamp.now()
        val weekStart = Timestamp.fromMillis(today.getStartOfWeek(today).timeInMillis)
        val weeks = withContext(Dispatchers.IO) {
            habitWeekInteractor.habitInteractor.getHabitsForDay(today).map { habit ->
                val habitDays = habit.days.map { it.dayIndex }
                val days = generateSequence(weekStart) { it.nextDay() }.take(7)
                    .filter { it.getDayOfWeek() in habitDays }
                    .map { HabitWeek.Day(it, habitWeekInteractor.getDayValue(habit, it), habit.goal) }
                    .toList()
                HabitWeek(habit, days)
            }
        }
        shouldShowConfirmationDialog(weeks)
    }

    fun trackHabitGoalAchieved(type: HabitType) {
        val parameterBuilder = AnalyticsParameterBuilder()
        parameterBuilder.add(AnalyticsParameterEvent.CONTENT_NAME, activity.getString(type.nameResId))
        parameterBuilder.add(AnalyticsParameterEvent.CONTENT_ID, type.technicalValue)

        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_HABIT_GOAL_ACHIEVED, parameterBuilder)
    }

    // Shows a dialog for every habit goal that was achieved since the dialog for it was last shown
    suspend fun shouldShowConfirmationDialog(habitList: List<HabitWeek>) {
        val habitsToUpdate: MutableList<Habit> = mutableListOf()
        val states: MutableList<HabitCompletedDialogState> = mutableListOf()

        // Check if the weekly goal of a habit was achieved and not reported yet,
        // otherwise check if there is a day of today whose goal was achieved and not reported yet
        habitList.forEach {
            val type = it.habit.type

            // A completed week takes precedence, so a habit never reports its week and day goals
            // in the same pass.
            if (it.isGoalAchieved() && it.habit.weekGoalReportedUntil.isBefore(Timestamp.now())) {
                // Dialog is due for a completed weekly goal
                states.add(
                    when (type) {
                        HabitType.STEPS -> HabitCompletedDialogState.STEPS_WEEK
                        HabitType.CARDIO -> HabitCompletedDialogState.CARDIO_WEEK
                        HabitType.STRENGTH -> HabitCompletedDialogState.STRENGTH_WEEK
                    }
                )

                // Setting the mark to the end of the week keeps this habit from reporting the week
                // goal again until the next week starts.
                it.habit.weekGoalReportedUntil = Timestamp.now().endOfWeek()
                habitsToUpdate.add(it.habit)
                trackHabitGoalAchieved(type)
            } else if (it.habit.dayGoalReportedUntil.isBefore(Timestamp.now())) {
                // Only today's day counts, so a goal met on an earlier day of the week never
                // raises a dialog here.
                val day = it.days.firstOrNull { day ->
                    day.date.isToday() && day.isGoalAchieved()
                }

                if (day != null) {
                    // Dialog is due for a completed daily habit goal
                    states.add(
                        when (type) {
                            HabitType.STEPS -> HabitCompletedDialogState.STEPS_DAY
                            HabitType.CARDIO -> HabitCompletedDialogState.CARDIO_DAY
                            HabitType.STRENGTH -> HabitCompletedDialogState.STRENGTH_DAY
                        }
                    )

                    // Setting the mark to the end of the day suppresses the day dialog for this
                    // habit until tomorrow.
                    it.habit.dayGoalReportedUntil = Timestamp.now().atEndOfDay()
                    habitsToUpdate.add(it.habit)
                    trackHabitGoalAchieved(type)
                }
            }
        }

        if (states.isEmpty()) {
            // there is no item to report, so we can return before executing the check if the dialog can be shown
            return
        }

        // Store the new timestamps so the same achieved goal doesn't show the dialog a second time
        val operation = UpdateHabits(habitsToUpdate)
        // Saving happens before the dialog is shown, so the goals stay marked as reported even if
        // showing fails below.
        operation.execute()

        val listener = ShowDialogListener()

        // A state exception from showing is swallowed quietly, and any other failure is logged
        // instead of thrown.
        runCatching {
            val dialog = HabitCompletedDialog()

            try {
                dialog.listener = listener
                // One dialog receives every due state, so several habits completed together
                // produce a single dialog.
                dialog.habitCompletedDialogStateList = states
                val fragmentManager = activity.supportFragmentManager
                val ft = fragmentManager.beginTransaction()
                dialog.show(ft, "habit_completed")
            } catch (ignored: IllegalStateException) {
            }
        }.exceptionOrNull()?.let { Logger.logException(it) }
    }
}
