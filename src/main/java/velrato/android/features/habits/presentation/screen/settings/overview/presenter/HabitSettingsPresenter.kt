/*
 * Drives the habit settings list. load passes the interactor's habits to the view, and a tapped
 * habit goes to the navigator to open that habit's detail settings. The view must be assigned
 * before load is called.
 */
package velrato.android.features.habits.presentation.screen.settings.overview.presenter

import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.presentation.navigation.NavigatorHabits
import velrato.android.features.habits.presentation.screen.settings.overview.model.HabitSettingsInteractor
import javax.inject.Inject

/** Lists the user's habits; a habit opens its settings. */
class HabitSettingsPresenter @Inject constructor() {

    @Inject
    lateinit var interactor: HabitSettingsInteractor

    @Inject
    lateinit var navigator: NavigatorHabits

    /**
     * The activity sets this in onCreate; load throws if it is still unset, as the field is
     * lateinit.
     */
    lateinit var view: View

    interface View {
        fun showHabits(habits: List<Habit>)
    }

    fun load() {
        view.showHabits(interactor.getHabits())
    }

    fun onHabitClicked(habit: Habit) {
        navigator.openHabitSettingsDetail(habit)
    }
}
