/*
 * Hosts the groups screen and implements the presenter's View callbacks. onCreate builds the
 * layout and injects the presenter, then attaches itself as the presenter's view. It then sets up
 * the toolbar, the list and the pull-to-refresh listener, and finally starts both loads and the
 * tap subscription. onDestroy clears the presenter's subscriptions, which unsubscribes them, so
 * late results no longer call into this screen.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.view

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem
import velrato.android.virtuagym.presentation.screen.group.overview.presenter.GroupOverviewPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The groups screen: the user's groups and the community's, pull to refresh. */
class GroupOverviewActivity : FitnessBaseActivity(), GroupOverviewPresenter.View {

    @Inject
    lateinit var presenter: GroupOverviewPresenter

    private val adapter = GroupOverviewAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_overview)
        Injector.obtain(this).inject(this)
        // Must follow injection, which fills presenter, and must come before the loads, whose
        // callbacks call back into this view.
        presenter.view = this

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        supportActionBar?.setTitle(R.string.groups)

        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(MultiplexedCallback(this, 14))

        // Community rows may arrive before or after the user's groups. The adapter rebuilds its
        // list on each arrival, so the order of the two results doesn't change what is shown.
        presenter.loadCommunity()
        presenter.loadGroup()
        presenter.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.subscriptions.clear()
    }

    override fun showMyGroups(groups: List<GroupOverviewItem>) {
        // A successful load hides any earlier network error text.
        findViewById<View>(R.id.no_content).gone()
        adapter.setMyGroups(groups)
    }

    override fun showCommunityGroups(groups: List<GroupOverviewItem>) {
        adapter.setCommunityGroups(groups)
    }

    override fun showLoader() {
        findViewById<ProgressBar>(R.id.progress_loader).visible()
    }

    override fun hideLoader() {
        findViewById<ProgressBar>(R.id.progress_loader).gone()
        // Also ends a pull-to-refresh spinner, so both kinds of loading indicator stop together.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    override fun showNetworkError() {
        // The same no_content view carries the error text and is shown only on failure.
        findViewById<TextView>(R.id.no_content).setText(R.string.error_no_network_connection)
        findViewById<View>(R.id.no_content).visible()
    }
}
