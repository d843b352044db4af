/*
 * Shows the paged search results for SearchUsersPresenter and carries out its view calls on the
 * list, loader and no-content widgets. Scrolling near the end makes the pagination handler call
 * SearchUsersNextPageListener, which asks the presenter for the next page. The presenter
 * subscribes to search queries on every resume and unsubscribes on every pause. The two behaviour
 * flags live in the fragment arguments that newInstance sets, so the fragment must be built
 * through it.
 */
package velrato.android.virtuagym.presentation.screen.socialsearch._page.user.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.socialsearch._page.user.presenter.SearchUsersPresenter
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.presentation.screen.userlist.view.UserListItemAdapter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.fragment_social_search.*
import javax.inject.Inject

class SearchUsersFragment : Fragment(), SearchUsersPresenter.View {
    @Inject
    lateinit var presenter: SearchUsersPresenter

    private lateinit var paginationHandler: RecyclerViewPaginationHandler
    private var reloadFirstPageOnResume = false

    private lateinit var adapter: UserListItemAdapter

    override fun showNoContent() {
        no_content.visibility = View.VISIBLE
    }

    override fun setItems(items: List<UserListItem>) {
        // The adapter gets its own copy of the list, so later changes to the caller's list do not
        // reach it.
        adapter.items = ArrayList(items)
        adapter.notifyDataSetChanged()
    }

    override fun showNoNetworkError() {
        no_content.setContent(R.drawable.ic_no_network_connection,
                R.string.error_no_network_connection)
        no_content.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // A loader still visible at pause means a page was loading. Unsubscribing may cut that
        // load off, so this flag makes onResume request page 1 again.
        reloadFirstPageOnResume = loader.visibility == View.VISIBLE
        presenter.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribeToSearchQueries()
        if (reloadFirstPageOnResume) {
            // The flag is cleared first, so a later resume with no pending load does not reload.
            reloadFirstPageOnResume = false
            presenter.loadPage(1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is injected here, so nothing may use it before the view has been created.
        Injector.obtain(this).inject(this)

        val layoutManager = LinearLayoutManager(activity)
        list.layoutManager = layoutManager

        adapter = UserListItemAdapter()
        list.adapter = adapter

        paginationHandler = RecyclerViewPaginationHandler(list, layoutManager, 30)
        paginationHandler.setNextPageListener(SearchUsersNextPageListener(this@SearchUsersFragment))

        // The view is assigned before attach because the presenter reads isFollowingOnly and
        // isInFragmentWrapper when it loads and tracks.
        presenter.view = this
        presenter.attach(this)
    }

    override fun appendItems(items: List<UserListItem>) {
        adapter.addItems(items)
    }

    /**
     * Throws if the arguments were never set; newInstance always sets both flags.
     */
    override val isFollowingOnly: Boolean get() = arguments!!.getBoolean(EXTRA_SEARCH_FOLLOWING_ONLY)

    override fun getPageSize() {}

    override fun showNoContentMessage(resId: Int) {
        no_content.setText(resId)
    }

    override fun showLoader() {
        loader.show()
    }

    override fun hideList() {
        list.gone()
    }

    override fun showList() {
        list.show()
    }

    override fun hideNoContent() {
        no_content.gone()
    }

    override fun hideLoader() {
        loader.gone()
    }

    override fun resetPagination() {
        paginationHandler.reset()
    }

    /**
     * Reads false if the key is missing from the arguments.
     */
    override val isInFragmentWrapper: Boolean
        get() = arguments!!.getBoolean(EXTRA_IS_IN_FRAGMENT_WRAPPER, false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_social_search, container, false)
    }

    companion object {
        private const val EXTRA_SEARCH_FOLLOWING_ONLY = "extra_search_following_only"
        private const val EXTRA_IS_IN_FRAGMENT_WRAPPER = "extra_is_in_fragment_wrapper"

        fun newInstance(isFollowingOnly: Boolean,
                        isInFragmentWrapper: Boolean): SearchUsersFragment {
            val fragment = SearchUsersFragment()
            val args = Bundle()
            args.putBoolean(EXTRA_SEARCH_FOLLOWING_ONLY, isFollowingOnly)
            args.putBoolean(EXTRA_IS_IN_FRAGMENT_WRAPPER, isInFragmentWrapper)
            fragment.arguments = args
            return fragment
        }
    }
}
