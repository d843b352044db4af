/*
 * Holds the leaderboard's header row: the available rank options, the one currently selected, the
 * listener told of rank changes, and the current user's own entry. The presenter fills in that
 * entry after each reload.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.domain.model.challengeranking.ChallengeLeaderboardRankOption
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view.ChallengeLeaderboardHeaderItemViewHolder

class ChallengeLeaderboardHeaderItem(val rankOptions: List<ChallengeLeaderboardRankOption>, var selectedRankOption: ChallengeLeaderboardRankOption, val rankTypeListener: ChallengeLeaderboardHeaderItemViewHolder.OnLeaderboardRankTypeChangedListener?, var showAsCurrentUser: Boolean) : ListItem {
    var currentUserItem: ChallengeLeaderboardUserItem? = null

    /**
     * A fixed id of zero, since the list has only one header row.
     */
    override val uniqueId: Long = 0L

    /**
     * Zero marks the header row; user rows report 1.
     */
    override fun getViewType() = 0
}
