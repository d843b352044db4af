/*
 * Groups the injected user details and challenge requester into one injectable object that
 * ChallengeCardPresenter receives as its model.
 */
package velrato.android.virtuagym.presentation.widget.card.challenge.model

import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester
import javax.inject.Inject

class ChallengeCardModel @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var challengeRequester: ChallengeRequester
}
