/*
 * Shows the workouts library as a compact collection card. The presenter pushes list items in, and
 * the card shows or hides itself depending on whether any arrived. Each resume resets the title
 * and reloads the list.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.view

import android.content.Context
import android.util.AttributeSet

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.workout.browser.overview.view.WorkoutCollectionView
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.presenter.WorkoutsLibraryCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

class WorkoutsLibraryCard(context: Context, attrs: AttributeSet) : WorkoutCollectionView(context, attrs), WorkoutsLibraryCardPresenter.View {

    @Inject lateinit var presenter: WorkoutsLibraryCardPresenter

    override fun showWorkouts(items: List<ListItem>) {
        // Copies into a mutable list for the adapter, then refreshes every row because the whole
        // list is replaced.
        adapterCompact.setItems(items.toMutableList())
        adapterCompact.notifyDataSetChanged()
    }

    /**
     * Reloads on every resume, so the card picks up plans added or deleted while it was off
     * screen.
     */
    override fun onResume() {
        setTitle(resources.getString(R.string.workout_library))
        presenter.loadData()
    }

    override fun initView() {
        super.initView()
        setActionButton(resources.getString(R.string.show_all)) {
            presenter.navigator.openWorkoutOverviewForDay(Timestamp.now())
        }
        // loadData uses the presenter's lateinit view, so this must run before the first onResume.
        presenter.view = this
    }

    override fun injectDependencies() {
        Injector.viewComponent(this).injectWorkoutsLibraryCard(this)
    }

    override fun showContent() {
        UIExtensionsUtils.show(this)
    }

    override fun showEmpty() {
        // Hides the whole card, including its title and show-all button, when there are no
        // workouts or the query failed.
        UIExtensionsUtils.hide(this)
    }
}
