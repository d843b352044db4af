/*
 * Drives the leaderboard tab. A full reload first checks that the challenge has participants and
 * that the network is connected, then fetches page 1 and sends the header followed by the users to
 * the view. Further pages are appended separately. Both paths read the selected rank option from
 * the shared header item, so `headerItem` and `view` must be set before either is called.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.presenter

import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardHeaderItem
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardInteractor
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem
import kotlinx.coroutines.launch
import javax.inject.Inject

class ChallengeLeaderboardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var interactor: ChallengeLeaderboardInteractor

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var userDetails: UserDetails

    lateinit var headerItem: ChallengeLeaderboardHeaderItem

    lateinit var view: View

    interface View {
        val challenge: Challenge
        fun showEmptyState()
        fun hideEmptyState()
        fun showNetworkError()
        fun setRankedUsers(rankedUsers: List<ListItem>)
        fun appendRankedUsers(rankedUsers: List<ListItem>)
        fun showLeaderboardUnavailable()
    }

    /**
     * Guard order matters: a challenge with null or zero participants shows the unavailable state
     * even when offline.
     */
    fun reloadRankedUsers() {
        val numberOfParticipants = view.challenge.numberOfParticipants
        if (numberOfParticipants == null || numberOfParticipants <= 0) {
            view.showLeaderboardUnavailable()
        } else if (!networkDetector.isConnected()) {
            view.showNetworkError()
        } else {
            presenterScope.launch {
                try {
                    // A reload always restarts at page 1 with the current rank option.
                    val rankedUsers = interactor.getRankedUsers(view.challenge.remoteId, headerItem.selectedRankOption, 1)
                    // Runs before the list is built so that the header already carries the current
                    // user's entry when it is rendered.
                    updateCurrentUserItem(rankedUsers)

                    val teamDetailData = ArrayList<ListItem>()
                    // The header comes first even when there are no users, so the rank selector
                    // stays reachable in the empty state.
                    teamDetailData.add(headerItem)

                    if (rankedUsers.isEmpty()) {
                        view.showEmptyState()
                    } else {
                        teamDetailData.addAll(rankedUsers)
                        view.hideEmptyState()
                    }

                    view.setRankedUsers(teamDetailData)
                } catch (exception: Throwable) {
                    view.showNetworkError()
                }
            }
        }
    }

    /**
     * Makes no connectivity check. A failure is only logged, and the list stays as it was.
     */
    fun loadNextPage(pageNumber: Int) {
        presenterScope.launch {
            try {
                val rankedUsers = interactor.getRankedUsers(view.challenge.remoteId, headerItem.selectedRankOption, pageNumber)
                view.appendRankedUsers(rankedUsers)
            } catch (exception: Throwable) {
                Logger.logException(exception)
            }
        }
    }

    /**
     * Sets the header's own-user entry, or clears it to null when the user has no personal
     * ranking.
     */
    private fun updateCurrentUserItem(rankedUsers: List<ListItem>) {
        val challenge = view.challenge
        // A personal ranking only exists for a public, non-combined challenge the user has joined
        // and only when the page returned rows.
        val hasSelfRanking = rankedUsers.isNotEmpty() && !challenge.isPrivate && !challenge.isCombinedProgress && challenge.joined
        val userId = userDetails.getUserId().toLong()
        // Every row here comes from the interactor as a user item, so the casts hold. If the user
        // is not on this page, a row without a rank is built from their profile and their progress
        // cut to a whole number, for example 12.7 becomes "12".
        val userRanking = if (hasSelfRanking) {
            (rankedUsers.firstOrNull { (it as ChallengeLeaderboardUserItem).userId == userId }
                    ?: ChallengeLeaderboardUserItem(userId, null, userDetails.getAvatar(), userDetails.getUsername(), challenge.progressValue.toInt().toString(), challenge.unit)) as ChallengeLeaderboardUserItem
        } else {
            null
        }

        headerItem.currentUserItem = userRanking
    }
}
