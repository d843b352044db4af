package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.presenter

import velrato.android.virtuagym.domain.model.challengeranking.ChallengeLeaderboardRankOption
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardHeaderItemViewHolder

/**
 * Bridges rank-type changes from the header view holder to the presenter.
 */
class HeaderItemRankTypeListener(private val presenter: ChallengeLeaderboardPresenter) : ChallengeLeaderboardHeaderItemViewHolder.OnLeaderboardRankTypeChangedListener {

    override fun onRankTypeChanged(rankOption: ChallengeLeaderboardRankOption) {
        // The option is stored before reloading because the reload reads it from the header item;
        // the reverse order would fetch the old ranking.
        presenter.headerItem.selectedRankOption = rankOption
        presenter.reloadRankedUsers()
    }

}
