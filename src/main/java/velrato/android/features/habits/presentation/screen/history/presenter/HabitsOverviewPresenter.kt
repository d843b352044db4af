/*
 * Holds the shown date and the habit items of its week. The activity calls reload then refresh,
 * and moveDays does both after changing the date.
 */
package velrato.android.features.habits.presentation.screen.history.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.HabitInteractor
import velrato.android.features.habits.presentation.navigation.NavigatorHabits
import velrato.android.features.habits.presentation.widget.habitweek.model.HabitWeekWidgetItem
import velrato.android.features.habits.presentation.widget.habitweek.model.HabitWeekWidgetItemFactory
import java.util.Calendar
import javax.inject.Inject

/**
 * Shows the week of the date with the habits that hold on it; the user moves a week back or ahead, or
 * back to today.
 */
class HabitsOverviewPresenter @Inject constructor() {

    @Inject
    lateinit var navigator: NavigatorHabits

    @Inject
    lateinit var habitInteractor: HabitInteractor

    @Inject
    lateinit var habitWeekWidgetItemFactory: HabitWeekWidgetItemFactory

    /**
     * The activity sets this before any refresh, because it is lateinit.
     */
    lateinit var view: View

    var date: Timestamp = Timestamp.today()

    private var items: List<HabitWeekWidgetItem> = emptyList()

    interface View {
        fun showWeek(weekStart: Timestamp, items: List<HabitWeekWidgetItem>)
    }

    /**
     * Recomputed from date on every read, so it always follows the latest move.
     */
    private val weekStart: Timestamp get() = Timestamp.fromMillis(date.getStartOfWeek(date).timeInMillis)

    fun moveDays(days: Int) {
        // The move starts from the week's start, not from date itself. With date on a Wednesday,
        // moveDays(7) lands on the next week's start and moveDays(-7) on the previous week's.
        date = Timestamp.fromMillis(date.getStartOfWeek(date).apply { add(Calendar.DAY_OF_YEAR, days) }.timeInMillis)
        reload()
        refresh()
    }

    /** Reads the habits of the week again: those that hold on its last day. */
    fun reload() {
        // This is weekStart plus six days, the week's last day, so a habit that started midweek is
        // still included.
        val lastDay = generateSequence(weekStart) { it.nextDay() }.elementAt(6)
        items = habitInteractor.getHabitsForDay(lastDay).map { habitWeekWidgetItemFactory.create(it, weekStart) }
    }

    fun refresh() {
        view.showWeek(weekStart, items)
    }
}
