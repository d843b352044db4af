/*
 * Feeds the habit plan widget. load hands the view the habits for the current day, taken straight
 * from HabitInteractor. A tap anywhere opens the habit settings screen through the navigator. The
 * view has to be set before load.
 */
package velrato.android.features.habits.presentation.widget.habitplanoverview.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.HabitInteractor
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.presentation.navigation.NavigatorHabits
import javax.inject.Inject

/** Shows the habits the user has set, with their goals; a tap opens the habit settings. */
class HabitPlanOverviewWidgetPresenter @Inject constructor() {

    @Inject
    lateinit var lifecycle: Lifecycle

    @Inject
    lateinit var navigator: NavigatorHabits

    @Inject
    lateinit var interactor: HabitInteractor

    lateinit var view: View

    interface View {
        fun showHabits(habits: List<Habit>)
    }

    fun load() {
        view.showHabits(interactor.getHabitsForDay(Timestamp.now()))
    }

    /**
     * Opens the list screen, not the settings of a single habit.
     */
    fun onClicked() {
        navigator.openHabitSettings()
    }
}
