/*
 * Adds a history call to the requester. It builds a relative GET url from a date range and
 * optional member parameters, runs it through the requester's api client, and parses the answer
 * into JSON models.
 */
package velrato.android.virtuagym.presentation.widget.card.nutrition.history.view

import com.bluelinelabs.logansquare.LoganSquare
import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.domain.api.nutrition.history.requester.NutritionHistoryRequester
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The requester's history call, kept beside the card until the card's JSON model is built with the
// requester's folder (the requester's folder is in the build, the widget's model not yet).

/**
 * One item a day from [start] to [end]; a coach passes the member's [userId] and [clubId], 0 for
 * both asks for the signed-in user's own history. Items are read by the model's generated mapper
 * from the answer's "result" list.
 */
fun NutritionHistoryRequester.retrieveHistory(start: Timestamp, end: Timestamp, userId: Int, clubId: Int): Single<List<NutritionHistoryItemJsonModel>> {
    // Locale.US keeps the digits ASCII whatever the device locale is. The dates are formatted in
    // the device's time zone.
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    // Both ids must be positive; for example, 5 and 9 give &member_id=5&club_id=9. Otherwise the
    // suffix is empty.
    val member = if (userId > 0 && clubId > 0) "&member_id=$userId&club_id=$clubId" else ""
    val url = "nutrition/history?from=${format.format(Date(start.getMillis()))}&to=${format.format(Date(end.getMillis()))}$member"
    // A missing result array raises a JSONException inside map, which fails the Single.
    return apiClient.execute(object : ApiRequestGet() {
        override fun buildUrl() = url
    }).map { response ->
        LoganSquare.parseList(JSONObject(response.body).getJSONArray("result").toString(), NutritionHistoryItemJsonModel::class.java)
    }
}
