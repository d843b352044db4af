/*
 * Habits are read through HabitRepository, one query per HabitType. New habits are written through
 * an InsertHabits operation built from HabitFactory's habits.
 */
package velrato.android.features.habits.domain

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.db.habit.HabitDataMapper
import velrato.android.features.habits.domain.db.habit.HabitRepository
import velrato.android.features.habits.domain.db.habit.operation.InsertHabits
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import javax.inject.Inject

/**
 * The signed-in user's habits.
 */
class HabitInteractor @Inject constructor() {

    @Inject
    lateinit var habitDataMapper: HabitDataMapper

    @Inject
    lateinit var habitRepository: HabitRepository

    @Inject
    lateinit var habitFactory: HabitFactory

    /**
     * The habit of each type that holds on the day; types without one are left out.
     */
    fun getHabitsForDay(day: Timestamp): List<Habit> = HabitType.values().mapNotNull { habitRepository.getHabitForDay(day, it) }

    /**
     * Only today is checked, through getHabitsForDay, and a single holding habit of any type is
     * enough.
     */
    fun hasHabits(): Boolean = getHabitsForDay(Timestamp.now()).isNotEmpty()

    /**
     * Gives the user a habit of each type from today: 10,000 steps a day, 30 minutes of cardio on
     * Monday, Wednesday and Friday, and 30 minutes of strength on Tuesday and Thursday.
     */
    fun addDefaultHabits(): Int {
        // The time is set to 00:00:00, so the start date is the beginning of today rather than the
        // current moment.
        val today = Timestamp.now().withTime(0, 0, 0)
        // Each new habit is flagged isDirty before InsertHabits runs, and the Int that execute
        // returns is passed back unchanged.
        return InsertHabits(listOf(
            habitFactory.create(HabitType.STEPS, 10000f, Habit.Day.values().toSet(), today),
            habitFactory.create(HabitType.CARDIO, 30f, setOf(Habit.Day.MONDAY, Habit.Day.WEDNESDAY, Habit.Day.FRIDAY), today),
            habitFactory.create(HabitType.STRENGTH, 30f, setOf(Habit.Day.TUESDAY, Habit.Day.THURSDAY), today)
        ).onEach { it.isDirty = true }).execute()
    }
}
