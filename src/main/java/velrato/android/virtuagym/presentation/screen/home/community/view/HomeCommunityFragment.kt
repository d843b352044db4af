/*
 * Hosts the community tab's list and implements the presenter's View. onCreate injects the
 * presenter. onViewCreated sets up the list, pull-to-refresh and the error text's click, attaches
 * itself as the presenter's view and starts the first refresh. onDestroyView clears the
 * presenter's subscriptions so that no callback reaches a destroyed view. On every showGroups the
 * list is rebuilt through a multi-type adapter as the compose row, then the groups, then one "show
 * all" row.
 */
package velrato.android.virtuagym.presentation.screen.home.community.view

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.click.ScreenClickListener
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.home.community.presenter.HomeCommunityPresenter
import velrato.android.virtuagym.presentation.screen.home.community.view.compose.view.CommunityComposeItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.model.GroupCardGroupItem
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.model.GroupCardMoreItem
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardGroupItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.view.GroupCardMoreItemDelegateAdapter
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** The community tab: the compose row, then the user's groups with a row leading to all groups. */
class HomeCommunityFragment : Fragment(), BottomNavigationItem.BottomNavItemView, HomeCommunityPresenter.View {

    @Inject
    lateinit var presenter: HomeCommunityPresenter

    /**
     * Created with the fragment, so it outlives view re-creation and is set on each new
     * RecyclerView.
     */
    private val adapter = CommunityAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.obtain(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home_community, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.community_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Case 15: a pull reloads the groups card and the rows.
        view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(MultiplexedCallback(this, 15))
        // Click type 4: the error text retries.
        view.findViewById<TextView>(R.id.community_error).setOnClickListener(ScreenClickListener(this, 4))
        // Must come after the listeners are set and before refresh, whose callbacks call back into
        // this fragment.
        presenter.view = this
        presenter.refresh()
    }

    override fun onDestroyView() {
        // Cleared before super, so pending results are dropped while the view still exists.
        presenter.subscriptions.clear()
        super.onDestroyView()
    }

    /**
     * Tab changes start or stop nothing here.
     */
    override fun onTabSelected() {}

    override fun onTabUnselected() {}

    override fun showGroups(groups: List<GroupCardGroupItem>) {
        // Three groups give five rows: the compose row, the three groups in order, then the more
        // row.
        adapter.updateItems(listOf<ListItem>(ComposeItem) + groups + GroupCardMoreItem())
    }

    override fun showNetworkError() {
        // view is null before onCreateView and after onDestroyView; the ?. calls then skip the
        // change.
        view?.findViewById<View>(R.id.community_error)?.show()
    }

    override fun hideNetworkError() {
        view?.findViewById<View>(R.id.community_error)?.gone()
    }

    override fun stopRefreshing() {
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
    }

    /** The compose row at the top of the list. */
    private object ComposeItem : ListItem {
        /**
         * Fixed at -2, distinct from the more row's -1.
         */
        override val uniqueId: Long
            get() = -2L

        /**
         * View type 0 must match the key the adapter registers for the compose delegate.
         */
        override fun getViewType() = 0
    }

    private class CommunityAdapter : MultiViewTypeAdapter() {
        /**
         * Keys are the view types the items return: 0 for the compose row,
         * GroupCardGroupItem.VIEW_TYPE (1) for groups and GroupCardMoreItem.VIEW_TYPE (2) for the
         * more row.
         */
        override val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>().apply {
            put(0, CommunityComposeItemDelegateAdapter())
            put(GroupCardGroupItem.VIEW_TYPE, GroupCardGroupItemDelegateAdapter())
            put(GroupCardMoreItem.VIEW_TYPE, GroupCardMoreItemDelegateAdapter())
        }
    }
}
