/*
 * Holds an ApiClient and the parser of the user's nutrition history items, both set by injection.
 */
package velrato.android.virtuagym.domain.api.nutrition.history.requester

import velrato.android.common.data.api.ApiClient
import velrato.android.virtuagym.domain.api.nutrition.history.response.NutritionHistoryItemApiResponseParser
import javax.inject.Inject

/**
 * Gets the user's nutrition history from the server.
 */
class NutritionHistoryRequester @Inject constructor() {

    /**
     * Set after construction. Reading either field before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var responseParser: NutritionHistoryItemApiResponseParser
}
