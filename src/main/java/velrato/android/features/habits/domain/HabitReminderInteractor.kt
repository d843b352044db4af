/*
 * getHabitsToRemind first checks UserDetails for a signed-in user with habits enabled. Only then
 * does it ask HabitWeekInteractor for the habits open at the current moment.
 */
package velrato.android.features.habits.domain

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.features.habits.domain.model.habit.Habit
import javax.inject.Inject

/**
 * Which habits the daily reminder names.
 */
class HabitReminderInteractor @Inject constructor() {

    @Inject
    lateinit var habitWeekInteractor: HabitWeekInteractor

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * The habits still open today; none for a signed-out user or one who turned the habits off.
     */
    fun getHabitsToRemind(): List<Habit> {
        if (!userDetails.isLoggedIn || userDetails.hasHabitsDisabled()) {
            return emptyList()
        }
        // Open here means set for today's weekday with today's value below the goal; planned
        // activities are not counted, since withPlanned keeps its default of false.
        return habitWeekInteractor.getOpenHabits(Timestamp.now())
    }
}
