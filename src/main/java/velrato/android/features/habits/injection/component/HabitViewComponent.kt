/*
 * Injection entry points for the habit widgets and dialogs; each one passes itself in to get its
 * fields filled.
 */
package velrato.android.features.habits.injection.component

import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog
import velrato.android.features.habits.presentation.dialog.HabitIntroductionDialog
import velrato.android.features.habits.presentation.widget.habitplanoverview.view.HabitPlanOverviewWidget
import velrato.android.features.habits.presentation.widget.habitsweekoverview.view.HabitsWeekOverviewWidget
import velrato.android.features.habits.presentation.widget.habitweek.view.HabitWeekWidgetView

/** Injects the habit widgets and dialogs. */
interface HabitViewComponent {

    /**
     * Each method takes a concrete view type, so a view must call the method that matches its
     * class.
     */
    fun injectHabitsWeekOverviewWidget(target: HabitsWeekOverviewWidget)

    fun injectHabitIntroductionDialog(target: HabitIntroductionDialog)

    fun injectHabitCompletedDialog(target: HabitCompletedDialog)

    fun injectHabitPlanOverviewWidget(target: HabitPlanOverviewWidget)

    fun injectHabitWeekWidgetView(target: HabitWeekWidgetView)
}
