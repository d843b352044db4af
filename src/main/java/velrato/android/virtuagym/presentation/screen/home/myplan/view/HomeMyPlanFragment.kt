/*
 * The fragment is both the tab page and the presenter's view. onViewCreated registers it, wires
 * pull-to-refresh and the history button, and loads the plan, and selecting the tab loads it
 * again. The presenter calls stopRefreshing and then showPlan or showNoPlan from a coroutine,
 * possibly after the view is gone, so each callback returns early without a view.
 */
package velrato.android.virtuagym.presentation.screen.home.myplan.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.myplan.presenter.HomeMyPlanPresenter
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The my plan tab: today's workout plan with its progress, or a note that none is active. */
class HomeMyPlanFragment : Fragment(), BottomNavigationItem.BottomNavItemView, HomeMyPlanPresenter.View {

    @Inject
    lateinit var presenter: HomeMyPlanPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.obtain(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home_my_plan, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before reloadCurrentPlan below, whose coroutine calls back into this view.
        presenter.view = this
        // Case 18: a pull reads the current plan again.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(MultiplexedCallback(this, 18))
        view.findViewById<View>(R.id.my_plan_history).setOnClickListener { presenter.onHistoryClicked() }
        presenter.reloadCurrentPlan()
    }

    override fun onTabSelected() {
        // Skipped while the fragment has no view, since the callbacks would have nothing to fill.
        if (view != null) presenter.reloadCurrentPlan()
    }

    override fun onTabUnselected() {}

    override fun showPlan(plan: WorkoutHistoryItem) {
        val root = view ?: return
        root.findViewById<TextView>(R.id.my_plan_name).text = plan.name
        // The format string gets the done and total counts. A plan with three of five activities
        // done passes 3 and 5.
        root.findViewById<TextView>(R.id.my_plan_progress).text =
            getString(R.string.home_my_plan_progress, plan.doneActivities, plan.totalActivities)
    }

    override fun showNoPlan() {
        val root = view ?: return
        root.findViewById<TextView>(R.id.my_plan_name).setText(R.string.home_my_plan_none)
        // Cleared so the progress of an earlier plan does not stay on screen.
        root.findViewById<TextView>(R.id.my_plan_progress).text = ""
    }

    override fun stopRefreshing() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
    }
}
