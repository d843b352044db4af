/*
 * Fills the injected fields of a HabitsSync before it runs.
 */
package velrato.android.features.habits.injection.component

import velrato.android.features.habits.domain.sync.HabitsSync

interface HabitDatabaseOperationComponent {

    fun injectHabitsSync(target: HabitsSync)
}
