/*
 * Immutable list row for one ranked participant, keyed by user id.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model

import velrato.android.common.presentation.adapter.ListItem

class ChallengeLeaderboardUserItem(val userId: Long, val ranking: Int?, val imageId: String, val displayName: String?, val value: String, val unit: String) : ListItem {
    /**
     * Reusing the user id keeps each participant's row id stable across reloads and pages.
     */
    override val uniqueId: Long = userId

    override fun getViewType() = 1
}
