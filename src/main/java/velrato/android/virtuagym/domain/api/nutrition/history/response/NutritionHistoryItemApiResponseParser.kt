package velrato.android.virtuagym.domain.api.nutrition.history.response

import javax.inject.Inject

/**
 * Parser of the user's nutrition history (one item a day).
 */
class NutritionHistoryItemApiResponseParser @Inject constructor()
