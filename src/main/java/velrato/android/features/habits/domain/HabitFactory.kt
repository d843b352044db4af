/*
 * create fills a Habit with null for both ids and the signed-in user's id converted to Long. It
 * adds the given type, goal, days and start date, and sets both remaining timestamps to zero
 * milliseconds.
 */
package velrato.android.features.habits.domain

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import javax.inject.Inject

/**
 * Makes a new, not yet stored habit of the signed-in user; no goal of it has been reported yet.
 */
class HabitFactory @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    fun create(type: HabitType, goal: Float, days: Set<Habit.Day>, startDate: Timestamp): Habit =
        Habit(null, null, userDetails.userId.toLong(), type, goal, days, startDate, Timestamp.fromMillis(0), Timestamp.fromMillis(0))
}
