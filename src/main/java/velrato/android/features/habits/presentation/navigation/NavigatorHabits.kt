/*
 * Starts the habit screens from the injected activity.
 */
package velrato.android.features.habits.presentation.navigation

import android.app.Activity
import android.content.Intent
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.presentation.screen.history.view.HabitsOverviewActivity
import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity
import velrato.android.features.habits.presentation.screen.settings.overview.view.HabitSettingsActivity
import javax.inject.Inject

/** Opens the habit screens from the activity it is given, and closes that activity. */
class NavigatorHabits @Inject constructor() {

    /**
     * This is the injected host activity. Every start and close goes through it, so it must be set
     * before any call.
     */
    @Inject
    lateinit var activity: Activity

    fun openHabitsOverview() {
        activity.startActivity(Intent(activity, HabitsOverviewActivity::class.java))
    }

    fun openHabitSettings() {
        activity.startActivity(Intent(activity, HabitSettingsActivity::class.java))
    }

    fun openHabitSettingsDetail(habit: Habit) {
        // The habit travels as a Serializable extra under the detail screen's EXTRA_HABIT key.
        activity.startActivity(Intent(activity, HabitSettingsDetailActivity::class.java).putExtra(HabitSettingsDetailActivity.EXTRA_HABIT, habit))
    }

    fun close() {
        // Finishes the host activity, not a screen it opened.
        activity.finish()
    }
}
