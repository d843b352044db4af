/*
 * Drives a paged user list for any subclass that supplies loadUsers. attach stores the view,
 * resets the counters and loads page 1, and later pages come from loadNextPage. Results are
 * observed on the main thread and pushed to the View, which switches between loader, list, empty
 * state and network error. All requests share nextPage and loadedCount and are kept in
 * listSubscriptions.
 */
package velrato.android.virtuagym.presentation.screen.userlist.presenter

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import java.io.IOException
import javax.inject.Inject

/**
 * Pages a list of users: page n (from 1) asks loadUsers for PAGE_SIZE users from offset
 * (n - 1) * PAGE_SIZE; the first page replaces the list, later pages are appended.
 */
abstract class UserListPresenter<V : UserListPresenter.View> {

    @Inject
    lateinit var navigator: Navigator

    private var listView: V? = null
    private val listSubscriptions = CompositeSubscription()
    private var nextPage = 1
    private var loadedCount = 0

    abstract fun loadUsers(offset: Int, limit: Int): Single<List<UserListItem>>

    open fun trackScreen() {}

    open fun subscribeToSearchQueries() {}

    fun attach(view: V) {
        listView = view
        reset()
        loadNextPage()
    }

    /**
     * clear unsubscribes the pending requests but keeps the composite usable, so the presenter can
     * load again after a later attach.
     */
    open fun unsubscribe() {
        listSubscriptions.clear()
    }

    fun reset() {
        nextPage = 1
        loadedCount = 0
        listView?.resetPagination()
    }

    fun loadNextPage() {
        loadPage(nextPage)
    }

    fun loadPage(page: Int) {
        // Without an attached view, nothing is requested and nextPage stays the same.
        val view = listView ?: return
        if (page == 1) {
            view.hideNoContent()
            view.showLoader()
        }
        // nextPage moves on before the request finishes, so a loadNextPage during a pending load
        // asks for the following page. For example, page 3 asks for offset 60, limit 30.
        nextPage = page + 1
        listSubscriptions.add(loadUsers((page - 1) * PAGE_SIZE, PAGE_SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ users ->
                view.hideLoader()
                if (page == 1) {
                    view.setItems(users)
                } else {
                    view.appendItems(users)
                }
                // loadedCount totals every page since reset, so an empty later page after a
                // non-empty first one still shows the list.
                loadedCount += users.size
                if (loadedCount == 0) {
                    onNothingToShow()
                } else {
                    view.showList()
                }
            }, { error ->
                Logger.error(error)
                // The failed page becomes the next one again, so loadNextPage retries it. For
                // example, if page 2 fails while nextPage is 3, nextPage becomes 2.
                nextPage = minOf(nextPage, page)
                if (page > 1) view.resetPagination()
                view.hideLoader()
                // Only a failed first page hides the list. An IOException then shows the network
                // error; any other error shows the empty state.
                if (page == 1) {
                    view.hideList()
                    if (error is IOException) view.showNoNetworkError() else onNothingToShow()
                }
            }))
    }

    open fun onNothingToShow() {
        listView?.hideList()
        listView?.showNoContent()
    }

    interface View {
        fun setItems(items: List<UserListItem>)
        fun appendItems(items: List<UserListItem>)
        fun showNoContent()
        fun hideNoContent()
        fun showNoNetworkError()
        fun showLoader()
        fun hideLoader()
        fun showList()
        fun hideList()
        fun resetPagination()
        fun getPageSize()
    }

    companion object {
        const val PAGE_SIZE = 30
    }
}
