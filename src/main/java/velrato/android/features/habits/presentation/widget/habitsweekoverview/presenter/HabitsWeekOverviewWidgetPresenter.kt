/*
 * Fills the habits card for the current day. load takes the day's habits from the interactor's
 * HabitInteractor and clears the view. It then shows either an empty message or each habit with
 * the value HabitWeekInteractor reports for it today. Card taps open the habits overview unless
 * the view is in intake mode.
 */
package velrato.android.features.habits.presentation.widget.habitsweekoverview.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.features.habits.domain.HabitWeekInteractor
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.presentation.navigation.NavigatorHabits
import javax.inject.Inject

/**
 * Shows today's habits with how far the day got towards each goal; a tap on the card opens the
 * habits overview, except in intake mode, where the card is only shown.
 */
class HabitsWeekOverviewWidgetPresenter @Inject constructor() {

    @Inject
    lateinit var lifecycle: Lifecycle

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var habitWeekInteractor: HabitWeekInteractor

    @Inject
    lateinit var navigatorHabits: NavigatorHabits

    lateinit var view: View

    interface View {
        val isIntakeMode: Boolean
        fun showHabit(habit: Habit, value: Float)
        fun clearHabits()
        fun showNoHabits()
    }

    fun load() {
        // The same timestamp is used for the habit lookup and for the day values, so both describe
        // the same day even near midnight.
        val today = Timestamp.now()
        val habits = habitWeekInteractor.habitInteractor.getHabitsForDay(today)
        view.clearHabits()
        if (habits.isEmpty()) {
            view.showNoHabits()
            return
        }
        habits.forEach { view.showHabit(it, habitWeekInteractor.getDayValue(it, today)) }
    }

    fun onCardClicked() {
        if (!view.isIntakeMode) navigatorHabits.openHabitsOverview()
    }
}
