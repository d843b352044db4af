/*
 * Has no logic of its own; the requester arrives by field injection, so it can only be used after
 * the injector has filled it.
 */
package velrato.android.virtuagym.presentation.screen.coach.credit.model

import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester
import javax.inject.Inject

/** Hands the credit detail screen the requester that saves a coach's credit changes. */
class ClubMemberCreditEditInteractor @Inject constructor() {

    @Inject
    lateinit var requester: ClubMemberCreditApiRequester
}
