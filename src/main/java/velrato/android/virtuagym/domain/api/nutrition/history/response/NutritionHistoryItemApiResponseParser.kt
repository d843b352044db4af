package velrato.android.virtuagym.domain.api.nutrition.history.response

import com.bluelinelabs.logansquare.LoganSquare
import org.json.JSONObject
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import javax.inject.Inject

/**
 * Parser of the user's nutrition history (one item a day).
 */
class NutritionHistoryItemApiResponseParser @Inject constructor() {

    /** The items of the answer's "result" list, read by the model's generated mapper. */
    fun parse(response: ApiResponse): List<NutritionHistoryItemJsonModel> =
        LoganSquare.parseList(JSONObject(response.body).getJSONArray("result").toString(), NutritionHistoryItemJsonModel::class.java)
}
