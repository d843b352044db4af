/*
 * Decides, when the habit settings detail screen ends, whether the daily goal or the preferred
 * days were edited. If either was, it builds a replacement habit through HabitFactory and inserts
 * it before asking the view to close. The activity must set view, settingsDetailItem and dailyGoal
 * before onFinish runs. The goal picker updates dailyGoal, and the day selector holds the chosen
 * days.
 */
package velrato.android.features.habits.presentation.screen.settings.detail.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.habits.domain.HabitFactory
import velrato.android.features.habits.domain.db.habit.HabitDataMapper
import velrato.android.features.habits.domain.db.habit.operation.InsertHabits
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.presentation.screen.settings.detail.model.HabitSettingsDetailInteractor
import velrato.android.features.habits.presentation.screen.settings.detail.model.HabitSettingsDetailItem

import javax.inject.Inject

import kotlinx.coroutines.launch

import rx.subscriptions.CompositeSubscription

class HabitSettingsDetailPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var habitFactory: HabitFactory

    @Inject
    lateinit var habitDataMapper: HabitDataMapper

    @Inject
    lateinit var detailInteractor: HabitSettingsDetailInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View
    lateinit var settingsDetailItem: HabitSettingsDetailItem
    var dailyGoal: Float? = null
    val subscriptions = CompositeSubscription()

    interface View {
        fun showDailyGoal(item: HabitSettingsDetailItem, dailyGoal: Float)
        fun showDailyGoalPicker(item: HabitSettingsDetailItem, dailyGoal: Float)
        fun showIcon(item: HabitSettingsDetailItem)
        fun showDescription(item: HabitSettingsDetailItem)
        fun showAdvice(item: HabitSettingsDetailItem)
        fun showPreferredDays()
        fun hidePreferredDays()
        fun getSelectedDays(): Set<Int>
        fun setSelectedDays(days: Set<Habit.Day>)
        fun close()
    }

    fun onFinish() {
        // A null dailyGoal falls back to the stored goal, so when the picker has not changed
        // anything there is no goal difference.
        val currentDailyGoal = dailyGoal ?: settingsDetailItem.habit.goal
        val habitPreviouslyGoal = settingsDetailItem.habit.goal
        val selectedDays = view.getSelectedDays()
        // Days count only when the item has preferred days. The sets are compared by size plus
        // containment, so stored indexes {1,3} against selected {3,1} are equal, while selected
        // {1} differs by size.
        val daysAreDifferent = when {
            !settingsDetailItem.hasPreferredDays -> false
            else -> {
                val daysIndexes: Set<Int> = settingsDetailItem.habit.days.map { it.dayIndex }.toSet()
                daysIndexes.size != selectedDays.size || !selectedDays.containsAll(daysIndexes)
            }
        }

        if (currentDailyGoal != habitPreviouslyGoal || daysAreDifferent) {
            // The insert runs in presenterScope, and close is called only after execute returns,
            // so the screen stays open until the write is done.
            presenterScope.launch {
                val days = when {
                    settingsDetailItem.hasPreferredDays -> {
                        // Selected indexes are mapped back to Day values, and an index with no
                        // matching Day is dropped by mapNotNull.
                        val daysIndexedBy = Habit.Day.values().associateBy { it.dayIndex }
                        view.getSelectedDays().mapNotNull { daysIndexedBy[it] }.toSet()
                    }
                    else -> settingsDetailItem.habit.days
                }

                val type = settingsDetailItem.habit.type
                val goal = dailyGoal ?: settingsDetailItem.habit.goal
                val newHabit = habitFactory.create(type, goal, days, settingsDetailItem.habit.startDate)
                newHabit.isDirty = true
                // The insert goes through the injected data mapper
                habitDataMapper.let { InsertHabits(listOf(newHabit)).execute() }
                view.close()
            }
        } else {
            view.close()
        }
    }
}
