/*
 * Loads pages of challenges for the overview screen and tells its View what to show. The current
 * search term is shared state: refreshChallenges and performSearch set it, and every loadPage,
 * including the pagination's later pages, requests with it. Requests run on the io scheduler and
 * answer on the main thread. Their subscriptions collect in one composite, which the screen clears
 * when it is destroyed. view must be set before any load.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.presenter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.challenge.overview.model.ChallengeOverviewRetrieveInteractor
import javax.inject.Inject

/**
 * The challenge overview: all challenges page by page, or the results of the typed search.
 */
class ChallengeOverviewPresenter @Inject constructor() {

    @Inject
    lateinit var interactor: ChallengeOverviewRetrieveInteractor

    @Inject
    lateinit var navigator: Navigator

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    /**
     * Empty means the unfiltered list.
     */
    var currentSearchTerm: String = ""

    fun refreshChallenges() {
        currentSearchTerm = ""
        loadPage(1)
    }

    fun performSearch(searchTerm: String, page: Int) {
        currentSearchTerm = searchTerm
        loadPage(page)
    }

    /** Page [page] of the current list (search or all). */
    fun loadPage(page: Int) {
        // Captured at request time so the answer can be checked against the term that is current
        // when it arrives, e.g. an answer for "run" arriving after "runs" was typed.
        val searchTerm = currentSearchTerm
        // Only a first page shows the full loader; later pages load without it.
        if (page == 1) view.showLoader()
        subscriptions.add(interactor.getChallenges(searchTerm, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ challenges ->
                // An answer for a term that was replaced meanwhile is dropped.
                if (searchTerm != currentSearchTerm) return@subscribe
                view.hideLoader()
                if (page == 1) view.clearChallenges()
                view.addChallenges(challenges)
                // No content is shown only for an empty first page; any other successful answer
                // hides it.
                if (page == 1 && challenges.isEmpty()) view.showNoContent() else view.hideNoContent()
            }, { error ->
                Logger.error(error)
                view.hideLoader()
                // A failed later page only ends the loader, so the challenges already shown stay.
                if (page == 1) view.showNetworkError()
            }))
    }

    fun onChallengeClicked(challenge: Challenge) {
        navigator.openChallengeDetail(challenge)
    }

    interface View {
        fun clearChallenges()
        fun addChallenges(challenges: List<Challenge>)
        fun showLoader()
        fun hideLoader()
        fun showNoContent()
        fun hideNoContent()
        fun showNetworkError()
    }
}
