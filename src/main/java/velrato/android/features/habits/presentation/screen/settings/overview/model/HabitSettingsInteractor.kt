/*
 * Supplies the habit settings list with today's habits: getHabits asks the field-injected
 * HabitInteractor for the day of Timestamp.now().
 */
package velrato.android.features.habits.presentation.screen.settings.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.HabitInteractor
import velrato.android.features.habits.domain.model.habit.Habit
import javax.inject.Inject

/** The habits the settings list: the user's habit of each type that holds today. */
class HabitSettingsInteractor @Inject constructor() {

    @Inject
    lateinit var habitInteractor: HabitInteractor

    /**
     * The clock is read on each call, so a list loaded after midnight holds the new day.
     */
    fun getHabits(): List<Habit> = habitInteractor.getHabitsForDay(Timestamp.now())
}
