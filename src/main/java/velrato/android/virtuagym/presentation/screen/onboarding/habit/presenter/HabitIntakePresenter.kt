/*
 * Runs the habit intake step of onboarding: each call to loadHabits records a screen view, adds
 * default habits when the user has none, and then asks the view to show them. The injected
 * collaborators are public so the view can read user status, permission state and navigation from
 * the presenter. The view must be assigned before loadHabits is called.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.habit.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.features.habits.domain.HabitInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import kotlinx.coroutines.launch
import javax.inject.Inject

class HabitIntakePresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var habitInteractor: HabitInteractor
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var permissionChecker: PermissionChecker

    /**
     * Assigned by the screen that implements View; reading it before then throws, so it must be
     * set before showHabits is reached.
     */
    lateinit var view: View

    fun loadHabits() {
        // Recorded on every call, so a screen that calls this on each resume logs one view per
        // resume.
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_MY_PLAN)

        presenterScope.launch {
            // Make sure the user has habits before showing the overview
            if (!habitInteractor.hasHabits()) {
                habitInteractor.addDefaultHabits()
            }
            // Reached whether or not defaults were just added.
            view.showHabits()
        }
    }

    /**
     * Callbacks the presenter's caller implements.
     */
    interface View {
        fun showHabits()

        fun close()
    }
}
