/*
 * Bundles the challenge requester and the user details for the challenge explore card. The @Inject
 * constructor lets the injector build it and then fill both fields.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.challenge

import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester
import javax.inject.Inject

/** What the challenge explore card reads: the user and the challenge requester. */
class ChallengeExploreItemInteractor @Inject constructor() {

    @Inject lateinit var challengeRequester: ChallengeRequester

    @Inject lateinit var userDetails: UserDetails
}
