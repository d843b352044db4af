/*
 * Drives the challenge detail screen. attach either shows the challenge it was given right away or
 * loads it. Reloads run on the io scheduler and report back on the main thread. Joining checks pro
 * access first, hides the join button while a coroutine request runs, and after a successful join
 * reloads with showResults set. The last loaded challenge is kept in challenge, which decides
 * whether a failed reload shows the network error.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.presenter

import kotlinx.coroutines.launch
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.challenge.detail.model.ChallengeDetailInteractor
import javax.inject.Inject

/**
 * The challenge screen: shows the challenge it was opened with, reloads it from the server and
 * joins it (pro-only challenges need a pro account).
 */
class ChallengeDetailPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var interactor: ChallengeDetailInteractor

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    /**
     * Set by attach; every other method assumes attach ran first.
     */
    lateinit var view: View

    /**
     * Null until the first load succeeds; joinChallenge does nothing while it is null.
     */
    var challenge: Challenge? = null

    fun attach(view: View, challenge: Challenge?) {
        this.view = view
        // A passed-in challenge is shown at once with no request; without one, the screen loads it
        // with the loader and retry handling.
        if (challenge != null) onChallengeLoaded(challenge, false) else refresh()
    }

    /** Reloads with the loader shown (the retry button). */
    fun refresh() {
        view.hideNetworkError()
        view.showLoader()
        refreshChallengeDetails(false)
    }

    /** Reloads the challenge; showResults (after joining) tells the user they joined. */
    fun refreshChallengeDetails(showResults: Boolean) {
        // Every reload uses the view's challengeId, not the cached challenge's remoteId.
        interactor.getChallenge(view.challengeId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChallengeDetailUpdateAction(this, showResults, 0)) { error ->
                Logger.error(error)
                view.hideLoader()
                // The network error only replaces an empty screen; if a challenge is already
                // shown, it stays and the failure is only logged.
                if (challenge == null) view.showNetworkError()
            }
    }

    fun onChallengeLoaded(challenge: Challenge, showResults: Boolean) {
        this.challenge = challenge
        view.hideLoader()
        view.hideNetworkError()
        view.showChallenge(challenge)
        // The join button follows the joined flag of each freshly loaded challenge.
        if (challenge.joined) view.hideJoinButton() else view.showJoinButton()
        if (showResults) view.showJoinedMessage()
    }

    fun joinChallenge() {
        val current = challenge ?: return
        // Pro-only challenges send non-pro users to the pro features screen, and no join request
        // is made.
        if (current.isProOnly && !userDetails.isPro()) {
            navigator.openProFeatures(null)
            return
        }
        view.showLoader()
        // Hidden while the request runs so the button cannot be tapped twice; both failure paths
        // bring it back.
        view.hideJoinButton()
        presenterScope.launch {
            try {
                val response = interactor.joinChallenge2(current.remoteId, current.isPersonal)
                if (response.isSuccessful) {
                    // The loader stays up here until the reload finishes.
                    refreshChallengeDetails(true)
                } else {
                    view.hideLoader()
                    view.showJoinButton()
                    view.showJoinError()
                }
            } catch (exception: Throwable) {
                Logger.logException(exception)
                view.hideLoader()
                view.showJoinButton()
                view.showJoinError()
            }
        }
    }

    interface View {
        val challengeId: Long
        fun showChallenge(challenge: Challenge)
        fun showJoinedMessage()
        fun showJoinButton()
        fun hideJoinButton()
        fun showJoinError()
        fun showLoader()
        fun hideLoader()
        fun showNetworkError()
        fun hideNetworkError()
    }
}
