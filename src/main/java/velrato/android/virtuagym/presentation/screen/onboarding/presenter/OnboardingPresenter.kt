/*
 * Drives the onboarding screen from its View: it reads the current step from the View and toggles
 * the first-step display and the skip or next button to match. The navigator, analyticsInteractor
 * and startTime fields are injected or held, but nothing in this class reads them.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.virtuagym.presentation.navigation.Navigator
import javax.inject.Inject

class OnboardingPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Lateinit, so the hosting screen must assign it before updateViewState runs, or the first
     * access throws.
     */
    lateinit var view: View
    var startTime: Long = 0

    interface View {
        fun goToNextScreen()
        fun finish()
        fun hideProgress()
        fun hideToolbar()
        fun hideNextButton()
        fun showWelcome()
        fun showError()
        fun showFirstStep()
        fun showSkipButton()
        val isLoggedIn: Boolean
        val onboardingStep: Int
        val totalSteps: Int
        val analyticsScreen: AnalyticsScreen?
        fun showLoading()
        val breadCrumbFragment: BreadCrumbFragment?
    }

    /**
     * Step 1 shows the first step and, being nonzero, also the skip button. Any other nonzero step
     * only shows skip. Step 0 hides the next button and shows neither.
     */
    fun updateViewState() {
        if (view.onboardingStep == 1) {
            view.showFirstStep()
        }

        if (view.onboardingStep != 0) {
            view.showSkipButton()
        } else {
            view.hideNextButton()
        }
    }
}
