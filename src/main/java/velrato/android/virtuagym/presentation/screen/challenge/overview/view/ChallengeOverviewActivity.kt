/*
 * Shows the challenges in a two column grid and forwards user actions to
 * ChallengeOverviewPresenter, which calls back through the View methods. Scrolling near the end
 * asks the pagination handler for the next page. Typing in the search bar restarts at page 1 with
 * the new term, and pull to refresh goes to a MultiplexedCallback. The intent's prefilled query
 * decides whether the first load is a search or the plain list.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.view

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.common.presentation.widget.search.SearchBar
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.challenge.overview.grid.ChallengeAdapter
import velrato.android.virtuagym.presentation.screen.challenge.overview.presenter.ChallengeOverviewPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The challenges in a grid with a search bar (prefilled from "extra_prefilled_query"), paged and
 * pull to refresh.
 */
class ChallengeOverviewActivity : FitnessBaseActivity(), ChallengeOverviewPresenter.View {

    @Inject
    lateinit var presenter: ChallengeOverviewPresenter

    private lateinit var adapter: ChallengeAdapter
    private lateinit var paginationHandler: RecyclerViewPaginationHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_challenge_overview)
        Injector.obtain(this).inject(this)
        // Set after injection and before any load, because the presenter's first callback uses its
        // view.
        presenter.view = this

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        supportActionBar?.setTitle(R.string.challenges)

        val list = findViewById<RecyclerView>(R.id.list)
        val layoutManager = GridLayoutManager(this, 2)
        list.layoutManager = layoutManager
        adapter = ChallengeAdapter { presenter.onChallengeClicked(it) }
        list.adapter = adapter
        paginationHandler = RecyclerViewPaginationHandler(list, layoutManager, 10)
        paginationHandler.setNextPageListener(object : RecyclerViewPaginationHandler.NextPageListener {
            override fun onNextPage(page: Int) {
                // Later pages reuse the presenter's current search term, so scrolling continues
                // whichever list is shown.
                presenter.loadPage(page)
            }
        })

        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(MultiplexedCallback(this, 4))

        val searchBar = findViewById<SearchBar>(R.id.search_bar)
        searchBar.setOnQueryTextChangedListener { query ->
            paginationHandler.reset()
            // A null query becomes an empty one, which the presenter treats as the unfiltered
            // list.
            presenter.performSearch(query ?: "", 1)
        }

        val prefilledQuery = intent.getStringExtra("extra_prefilled_query")
        // isNullOrEmpty also proves the query non-null for the else branch.
        if (prefilledQuery.isNullOrEmpty()) {
            presenter.refreshChallenges()
        } else {
            presenter.performSearch(prefilledQuery, 1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes pending requests so their answers never reach this destroyed activity's
        // views.
        presenter.subscriptions.clear()
    }

    override fun clearChallenges() {
        adapter.clear()
        // A first page replaces the whole list, so pagination starts over as well.
        paginationHandler.reset()
    }

    override fun addChallenges(challenges: List<Challenge>) {
        adapter.addAll(challenges)
    }

    override fun showLoader() {
        findViewById<ProgressBar>(R.id.progress_loader).visible()
    }

    override fun hideLoader() {
        findViewById<ProgressBar>(R.id.progress_loader).gone()
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun showNoContent() {
        findViewById<TextView>(R.id.no_content).setText(R.string.challenges_no_content)
        findViewById<View>(R.id.no_content).visible()
    }

    override fun hideNoContent() {
        findViewById<View>(R.id.no_content).gone()
    }

    override fun showNetworkError() {
        // Reuses the no content text view with another message. hideNoContent therefore hides a
        // network error too, which happens on the next successful load that is not empty.
        findViewById<TextView>(R.id.no_content).setText(R.string.error_no_network_connection)
        findViewById<View>(R.id.no_content).visible()
    }
}
