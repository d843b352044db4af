/*
 * Loads the groups page of the social search and hands the results to its View. The fragment calls
 * loadGroups for page 1 and for each following page, and it subscribes again to the shared query
 * subject on every resume. currentSearchTerm is the query that every load uses, with null counting
 * as empty.
 */
package velrato.android.virtuagym.presentation.screen.socialsearch._page.group.presenter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.presentation.screen.socialsearch.SocialSearchBus
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.model.SearchGroupsItem
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.model.SearchGroupsRequester
import javax.inject.Inject

/**
 * The groups page of the social search: the groups matching the typed query, page by page.
 */
class SearchGroupsPresenter @Inject constructor() {

    @Inject
    lateinit var requester: SearchGroupsRequester

    @Inject
    lateinit var socialSearchBus: SocialSearchBus

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    var currentSearchTerm: String? = ""

    /** Each query restarts the list at page 1 (MultiplexedCallback case 2). */
    fun subscribeToSearchQueries() {
        subscriptions.add(socialSearchBus.subscribe(SocialSearchBus.sOnQueryChangedObservable, MultiplexedCallback(this, 2)))
    }

    /**
     * The term is captured when the request starts and compared when the answer arrives: if "yo"
     * becomes "yog" in the meantime, the "yo" groups are never added. Only page 1 shows the loader
     * and the empty or offline states. A failed later page just hides the loader and keeps the
     * groups already shown.
     */
    fun loadGroups(page: Int) {
        val searchTerm = currentSearchTerm ?: ""
        if (page == 1) view.showLoader()
        subscriptions.add(requester.searchGroups(searchTerm, page, view.showOnlyGroupsAllowedToPost)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ groups ->
                // An answer for a replaced query is dropped.
                if (searchTerm != (currentSearchTerm ?: "")) return@subscribe
                view.hideLoader()
                view.addGroups(groups)
                // An empty later page leaves the list as it is and still hides the empty state.
                if (page == 1 && groups.isEmpty()) view.showNoContent() else view.hideNoContent()
            }, { error ->
                Logger.error(error)
                view.hideLoader()
                if (page == 1) view.showNoNetworkError()
            }))
    }

    interface View {
        val showOnlyGroupsAllowedToPost: Boolean
        fun clearGroups()
        fun addGroups(groups: List<SearchGroupsItem>)
        fun showLoader()
        fun hideLoader()
        fun showNoContent()
        fun hideNoContent()
        fun showNoNetworkError()
    }
}
