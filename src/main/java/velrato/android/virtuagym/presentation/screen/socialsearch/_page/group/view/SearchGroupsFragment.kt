/*
 * Hosts the groups page. It wires a RecyclerView, its adapter and a pagination handler to
 * SearchGroupsPresenter, and implements the presenter's View with show and hide calls on the
 * loader and the empty-state view. Injection and the view hookup happen in onViewCreated, before
 * the first page loads; the pagination handler then asks for each following page. All
 * subscriptions (the query stream, the group taps and any running loads) live in the presenter's
 * composite. They are added on resume and cleared on pause.
 */
package velrato.android.virtuagym.presentation.screen.socialsearch._page.group.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import rx.functions.Action1
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.SearchGroupsBus
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.model.SearchGroupsItem
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.presenter.SearchGroupsPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The groups page of the social search. A tapped group opens, or, when the screen was started for
 * a result, goes back to the caller as JSON with result code 602.
 */
class SearchGroupsFragment : Fragment(), SearchGroupsPresenter.View {

    @Inject
    lateinit var presenter: SearchGroupsPresenter

    @Inject
    lateinit var searchGroupsBus: SearchGroupsBus

    @Inject
    lateinit var navigator: Navigator

    private val adapter = SearchGroupsItemAdapter()
    private lateinit var paginationHandler: RecyclerViewPaginationHandler
    /**
     * Set on pause when the first page was still loading with no rows, because clearing the
     * subscriptions drops that answer. The next resume then loads page 1 again.
     */
    private var reloadFirstPageOnResume = false

    /**
     * Read from the arguments on each access. requireArguments throws when the fragment has no
     * arguments bundle; newInstance always sets one.
     */
    override val showOnlyGroupsAllowedToPost: Boolean
        get() = requireArguments().getBoolean(EXTRA_ONLY_ALLOWED_TO_POST)

    private val isStartedForResult: Boolean
        get() = requireArguments().getBoolean(EXTRA_STARTED_FOR_RESULT)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_social_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before presenter.view is assigned and before loadGroups, which needs
        // both the requester and the view.
        Injector.obtain(this).inject(this)
        presenter.view = this

        val list = view.findViewById<RecyclerView>(R.id.list)
        val layoutManager = LinearLayoutManager(activity)
        list.layoutManager = layoutManager
        list.adapter = adapter
        paginationHandler = RecyclerViewPaginationHandler(list, layoutManager, 30)
        paginationHandler.setNextPageListener(object : RecyclerViewPaginationHandler.NextPageListener {
            override fun onNextPage(page: Int) {
                presenter.loadGroups(page)
            }
        })
        presenter.loadGroups(1)
    }

    override fun onResume() {
        super.onResume()
        // Both subscriptions are added afresh on every resume, because onPause clears the whole
        // composite.
        presenter.subscribeToSearchQueries()
        presenter.subscriptions.add(searchGroupsBus.subscribe(SearchGroupsBus.clicks, Action1<SearchGroupsItem> { onGroupClicked(it) }))
        if (reloadFirstPageOnResume) {
            reloadFirstPageOnResume = false
            presenter.loadGroups(1)
        }
    }

    override fun onPause() {
        super.onPause()
        reloadFirstPageOnResume = adapter.itemCount == 0 &&
            requireView().findViewById<BrandAwareLoader>(R.id.loader).visibility == View.VISIBLE
        // clear unsubscribes everything, including loads in flight, yet leaves the composite open
        // for the next resume's additions.
        presenter.subscriptions.clear()
    }

    private fun onGroupClicked(group: SearchGroupsItem) {
        // A tap that arrives after the fragment has left its activity is ignored.
        val activity = activity ?: return
        if (isStartedForResult) {
            // The group goes back as Gson JSON of its id, name and imageId, under
            // extra_social_search_item.
            activity.setResult(602, Intent().putExtra("extra_social_search_item", Gson().toJson(group)))
            activity.finish()
        } else {
            navigator.openGroupDetail(group.id)
        }
    }

    override fun clearGroups() {
        adapter.clear()
        paginationHandler.reset()
    }

    override fun addGroups(groups: List<SearchGroupsItem>) {
        adapter.addAll(groups)
    }

    override fun showLoader() {
        requireView().findViewById<BrandAwareLoader>(R.id.loader).show()
    }

    override fun hideLoader() {
        requireView().findViewById<BrandAwareLoader>(R.id.loader).gone()
    }

    override fun showNoContent() {
        val noContent = requireView().findViewById<NoContentView>(R.id.no_content)
        // No image is passed here, while the offline state below passes the no-network drawable;
        // both states reuse the same view.
        noContent.setContent(null, R.string.social_search_groups_no_content)
        noContent.show()
    }

    override fun hideNoContent() {
        requireView().findViewById<NoContentView>(R.id.no_content).gone()
    }

    override fun showNoNetworkError() {
        val noContent = requireView().findViewById<NoContentView>(R.id.no_content)
        noContent.setContent(R.drawable.ic_no_network_connection, R.string.error_no_network_connection)
        noContent.show()
    }

    companion object {
        private const val EXTRA_ONLY_ALLOWED_TO_POST = "extra_show_only_groups_allowed_to_post"
        private const val EXTRA_STARTED_FOR_RESULT = "extra_is_started_for_result"

        /**
         * Puts both flags into the arguments that the getters above read; a fragment built without
         * them would throw on its first read.
         */
        fun newInstance(showOnlyGroupsAllowedToPost: Boolean, isStartedForResult: Boolean) = SearchGroupsFragment().apply {
            arguments = Bundle().apply {
                putBoolean(EXTRA_ONLY_ALLOWED_TO_POST, showOnlyGroupsAllowedToPost)
                putBoolean(EXTRA_STARTED_FOR_RESULT, isStartedForResult)
            }
        }
    }
}
