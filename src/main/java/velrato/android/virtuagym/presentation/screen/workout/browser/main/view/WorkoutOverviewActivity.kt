/*
 * Hosts the workout overview. It builds the toolbar, the workout list and the search bar, and
 * wires list clicks, scroll changes and query changes to WorkoutOverviewPresenter, whose View it
 * implements. The activity keeps its own copy of every loaded row in items and gives the adapter a
 * fresh list on each change. The presenter's view and config are assigned before anything can call
 * the presenter, and onDestroy clears its pending loads.
 */
package velrato.android.virtuagym.presentation.screen.workout.browser.main.view

import android.os.Bundle
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.search.FixedSearchBar
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.adapter.workoutcompact.WorkoutCompactAdapter
import velrato.android.virtuagym.presentation.adapter.workoutcompact.WorkoutPreviewViewHolder
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderUiActionRunnable
import velrato.android.virtuagym.presentation.screen.workout.browser.main.presenter.WorkoutOverviewPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.io.Serializable
import javax.inject.Inject

/**
 * All workouts, searchable by name and paged as the list scrolls down; a workout opens its detail
 * for the day in the [Config] (extra "extra_flow_data"), whose search query, if any, prefills the
 * search bar.
 */
class WorkoutOverviewActivity : FitnessBaseActivity(), WorkoutOverviewPresenter.View {

    data class Config(val day: Timestamp, val searchQuery: String?) : Serializable

    @Inject
    lateinit var presenter: WorkoutOverviewPresenter

    private val adapter = WorkoutCompactAdapter()
    private val items = ArrayList<ListItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_overview)
        Injector.obtain(this).inject(this)
        presenter.view = this
        // A missing extra, or one that is not a Config, falls back to the current time with no
        // search query.
        presenter.config = intent.getSerializableExtra("extra_flow_data") as? Config ?: Config(Timestamp.now(), null)

        val toolbar = findViewById<BrandAwareToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        supportActionBar?.setTitle(R.string.workout_overview_title)

        val list = findViewById<RecyclerView>(R.id.workout_list)
        list.layoutManager = LinearLayoutManager(this)
        // The list does not scroll by itself. The bottom is read from the collection_view scroll
        // view in isScrolledToBottom.
        list.isNestedScrollingEnabled = false
        adapter.workoutListener = object : WorkoutPreviewViewHolder.Listener {
            override fun onWorkoutClicked(item: WorkoutPreviewListItem) = presenter.onWorkoutClicked(item)
        }
        list.adapter = adapter
        findViewById<NestedScrollView>(R.id.collection_view).setOnScrollChangeListener(MultiplexedCallback(this, 0))

        val searchBar = findViewById<FixedSearchBar>(R.id.search_bar)
        searchBar.setHint(R.string.search_workouts)
        searchBar.setListener(object : FixedSearchBar.Listener {
            // A null query is sent as an empty one, which lists all workouts.
            override fun onSearchQueryChanged(query: String?) = presenter.search(query ?: "")
        })
        searchBar.enable()

        val searchQuery = presenter.config.searchQuery
        // Without a preset query, the first page loads at once. With one, no search starts here:
        // the query goes to the runnable posted on the search bar, which runs after onCreate
        // returns.
        if (searchQuery.isNullOrEmpty()) {
            presenter.search("")
        } else {
            searchBar.post(ClubFinderUiActionRunnable(this, searchQuery, 8))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the presenter's pending loads so their results never reach this destroyed
        // activity.
        presenter.subscriptions.clear()
    }

    override fun addWorkouts(items: List<ListItem>) {
        this.items.addAll(items)
        // The adapter gets a new copy each time, so later changes to items never alter the list
        // the adapter holds.
        adapter.setItems(ArrayList(this.items))
    }

    override fun clearWorkouts() {
        items.clear()
        adapter.setItems(emptyList())
    }

    override fun showNoContent() {
        findViewById<View>(R.id.no_workouts).visible()
    }

    override fun hideNoContent() {
        findViewById<View>(R.id.no_workouts).gone()
    }

    override fun isScrolledToBottom(): Boolean {
        val scrollView = findViewById<NestedScrollView>(R.id.collection_view)
        // canScrollVertically(1) is false when no downward scrolling is left, which is how the
        // bottom is detected.
        return !scrollView.canScrollVertically(1)
    }
}
