/*
 * Pairs a rank option's request name with its displayed title.
 */
package velrato.android.virtuagym.domain.model.challengeranking

/**
 * One way of ranking a challenge's leaderboard: [technicalName] is what the rankings request sends,
 * [title] what the rank type selector shows.
 */
data class ChallengeLeaderboardRankOption(val technicalName: String, val title: String) {

    /**
     * List adapters that display toString show the title, while data class equality still compares
     * both fields.
     */
    override fun toString() = title
}
