/*
 * Holds the analytics interactor and a view for the coach-selection step. The fragment sets view
 * in onViewCreated and later reads both the selection state and the listener through it.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.coach.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment

import javax.inject.Inject

class MyCoachBreadCrumbPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    interface View {
        fun getBreadCrumbListener(): BreadCrumbFragment.Listener?
        fun isCoachSelected(): Boolean
    }

    /**
     * This is lateinit, so reading it before the fragment assigns it throws.
     */
    lateinit var view: View
}
