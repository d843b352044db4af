/*
 * Injection entry points for the three habit screens. Each activity passes itself to its own
 * method to get its fields filled, as HabitsOverviewActivity does in onCreate.
 */
package velrato.android.features.habits.injection.component

import velrato.android.features.habits.presentation.screen.history.view.HabitsOverviewActivity
import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity
import velrato.android.features.habits.presentation.screen.settings.overview.view.HabitSettingsActivity

/** Injects the habit screens: the habits' weeks and the habit settings. */
interface HabitActivityComponent {

    fun injectHabitsOverviewActivity(target: HabitsOverviewActivity)

    fun injectHabitSettingsDetailActivity(target: HabitSettingsDetailActivity)

    fun injectHabitSettingsActivity(target: HabitSettingsActivity)
}
