/*
 * Holds only the injected user profile requester and has no behaviour. The field can be used only
 * after injection has run.
 */
package velrato.android.virtuagym.presentation.widget.card.statistics.model

import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester
import javax.inject.Inject

/** What the statistics card reads from: the user profile requester (only the view component names it). */
class StatisticsCardRetrieveInteractor @Inject constructor() {

    @Inject lateinit var userProfileRequester: UserProfileRequester
}
