/*
 * Declares member-injection methods for the module's fragments, bottom sheets and the WorkoutPause
 * dialog. InjectorActivityUI.getComponent(fragment) builds it with the fragment passed to the
 * builder. Because the interface is internal, only this module's code can obtain or call it, which
 * is why that getComponent overload is internal too.
 */
package velrato.android.ui.activity.injection.component

import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupBottomSheetFragment
import velrato.android.ui.activity.presentation.screen.musclegroups.ActivityMuscleGroupsFragment
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderDetailFragment
import velrato.android.ui.activity.presentation.widget.dialog.activity.WorkoutPause
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarPageFragment

/**
 * Injects the activity UI module's fragments and dialogs (internal: the month calendar sheet is).
 */
internal interface ActivityUIFragmentComponent {
    /**
     * FilterMuscleGroupBottomSheetFragment calls this in onViewCreated, before its presenter is
     * first used.
     */
    fun injectFilterMuscleGroupBottomSheetFragment(fragment: FilterMuscleGroupBottomSheetFragment)
    fun injectTouchWorkoutDetailHeaderDetailFragment(fragment: TouchWorkoutDetailHeaderDetailFragment)
    fun injectActivityCalendarPageFragment(fragment: ActivityCalendarPageFragment)
    fun injectMonthCalendarBottomSheetFragment(fragment: MonthCalendarBottomSheetFragment)
    fun injectWorkoutPause(workoutPause: WorkoutPause)
    fun injectActivityMuscleGroupsFragment(fragment: ActivityMuscleGroupsFragment)
    fun noOpHookG()
    fun noOpHookC()
}
