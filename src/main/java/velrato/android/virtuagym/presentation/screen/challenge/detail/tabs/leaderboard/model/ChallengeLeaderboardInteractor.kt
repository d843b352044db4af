/*
 * Fetches one page of a challenge's rankings for a chosen rank option and turns each ranked user
 * into a list row. The network call and mapping run on the IO dispatcher, so callers can call it
 * from a main-thread coroutine. Any exception from the call reaches the caller.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.domain.model.challengeranking.ChallengeLeaderboardRankOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class ChallengeLeaderboardInteractor @Inject constructor() {

    @Inject
    internal lateinit var apiClient: RetrofitApiClient

    companion object {
        /**
         * Page size sent with every request; the presenter asks for page 1 first and later pages
         * by number.
         */
        internal const val AMOUNT_PER_PAGE = 100
    }

    suspend fun getRankedUsers(challengeRemoteId: Long, rankOption: ChallengeLeaderboardRankOption, page: Int): List<ListItem> {
        return withContext(Dispatchers.IO) {
            val challengeApiClient = apiClient.challengesApi
            // A missing body yields an empty list rather than an error, which the presenter shows
            // as the empty state.
            val response = challengeApiClient.getChallengeRankings(challengeRemoteId, rankOption.technicalName, AMOUNT_PER_PAGE, page)
            (response.body()?.result ?: emptyList()).map { rankedUser ->
                ChallengeLeaderboardUserItem(rankedUser.user_id, rankedUser.ranking.toInt(), rankedUser.user_avatar, rankedUser.user_displayname, rankedUser.dif_since_start, rankedUser.unit)
            }.toMutableList()
        }
    }

}
