/*
 * Bundles the history requester and the user details. The card reads both fields directly to build
 * its request.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.model

import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.domain.api.nutrition.history.requester.NutritionHistoryRequester

import javax.inject.Inject

class NutritionHistoryRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var requester: NutritionHistoryRequester
    @Inject
    lateinit var userDetails: UserDetails

}
