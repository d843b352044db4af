/*
 * Shows the onboarding goal question as a two-column grid of goal cells, with the selection state
 * kept on the presenter's items. A click clears every item's selected flag, sets the clicked one
 * and passes the same list back to showGoals for a redraw. saveSelection later reads the selected
 * item, stores its goal id in preferences and moves the flow on through navigateNext.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.goal

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.onboarding.goal.model.GoalIntakeItem
import velrato.android.virtuagym.presentation.screen.onboarding.goal.presenter.GoalIntakePresenter
import velrato.android.virtuagym.presentation.screen.onboarding.goal.view.GoalIntakeAdapter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class GoalIntakeFragment() : BreadCrumbFragment(), GoalIntakePresenter.View {

    @Inject lateinit var presenter: GoalIntakePresenter
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var adapter: GoalIntakeAdapter

    override fun getAnalyticsScreen(): AnalyticsScreen {
        return AnalyticsScreen.INTAKE_GOAL
    }

    override fun onResume() {
        super.onResume()
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_GOAL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Injector.obtain(this).inject(this)

        setTitle(R.string.intake_goal_title)

        val inflatedContentView = View.inflate(context, R.layout.fragment_intake_goal, null)
        setContentView(inflatedContentView)

        val layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.grid).setLayoutManager(layoutManager)

        // Mutates the presenter's items in place to keep one selection; with four goals and the
        // third clicked, the flags end as false, false, true, false.
        adapter = GoalIntakeAdapter(object : GoalIntakeAdapter.Listener {
            override fun onGoalClicked(item: GoalIntakeItem) {
                val goalPresenter = presenter
                // Only the clicked goal stays selected
                for (goalItem in goalPresenter.items) {
                    goalItem.selected = false
                }
                item.selected = true
                goalPresenter.view.showGoals(goalPresenter.items)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.grid).setAdapter(adapter)

        // Attach comes after the adapter is assigned, since showGoals reads the lateinit adapter.
        presenter.attach(this)
    }

    override fun onContentCleared() {
        // Goal intake screen has no views as member variables, so this is a no-op.
    }

    override fun navigateNext() {
        listener?.next()
    }

    override fun showGoals(goalItems: List<GoalIntakeItem>) {
        // The list holds the same item objects that clicks mutate, so notifyDataSetChanged forces
        // every cell to rebind with the new flags.
        adapter.submitList(goalItems)
        adapter.notifyDataSetChanged()
    }

    override fun saveSelection() {
        // Does nothing if injection has not happened yet; once it has, first throws if no item is
        // selected.
        if (::presenter.isInitialized) {
            val selectedGoal = presenter.items.first { it.selected }
            val intakeStateSharedPreferenceName = "intake_selected_goal"

            // The goal id is stored as a Long under the preference key named above.
            VelratoAppBase.prefs.putLong(intakeStateSharedPreferenceName, selectedGoal.goal.id)
            presenter.view.navigateNext()
        }
    }

    companion object
}
