package velrato.android.virtuagym.presentation.screen.onboarding.coach.view

import android.os.Bundle
import android.view.View
import android.widget.ListView

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderUiActionRunnable
import velrato.android.virtuagym.presentation.screen.onboarding.coach.presenter.MyCoachBreadCrumbPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_intake_select_coach.*

class MyCoachBreadCrumbFragment : BreadCrumbFragment(), MyCoachBreadCrumbPresenter.View {

    @Inject
    lateinit var presenter: MyCoachBreadCrumbPresenter

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injected in onCreate so the presenter exists before onViewCreated and onResume use it.
        Injector.obtain(this).inject(this)
    }

    override fun onBack() {
    }

    override fun onSkip() {
    }

    override fun onResume() {
        super.onResume()
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_SELECT_COACH)
        // Relies on presenter.view set in onViewCreated, which runs before onResume.
        if (presenter.view.isCoachSelected()) {
            // The coach selection event is sent on top of the screen event, only when a coach is
            // selected.
            presenter.analyticsInteractor.trackScreen(AnalyticsScreen.FITNESS_ONBOARDING_COACH_SELECT)
        }

        coach_selector.invalidateViews()
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.choose_your_coach)
        setContentView(View.inflate(context, R.layout.fragment_intake_select_coach, null))
        val primaryButton = activity?.findViewById<View>(R.id.primary_button)
        if (primaryButton != null) {
            // Posted so the runnable runs after the activity's button has been laid out.
            primaryButton.post(ClubFinderUiActionRunnable(this, primaryButton, 5))
        }
        // Must run before onResume, which reads presenter.view.
        presenter.view = this
    }

    override fun getAnalyticsScreen(): AnalyticsScreen {
        return AnalyticsScreen.INTAKE_SELECT_COACH
    }

    /** A coach is selected when the selector list has a checked row. */
    override fun isCoachSelected(): Boolean = coach_selector.checkedItemPosition != ListView.INVALID_POSITION

    override fun getBreadCrumbListener(): BreadCrumbFragment.Listener? {
        return listener
    }

    override fun saveSelection() {
        // Skips advancing when the fragment was never injected, so a call before onCreate does not
        // throw.
        if (this::presenter.isInitialized) {
            presenter.view.getBreadCrumbListener()?.next()
        }
    }
}
