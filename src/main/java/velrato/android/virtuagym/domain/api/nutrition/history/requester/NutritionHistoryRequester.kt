package velrato.android.virtuagym.domain.api.nutrition.history.requester

import rx.Single
import velrato.android.common.data.api.ApiClient
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.domain.api.nutrition.history.response.NutritionHistoryItemApiResponseParser
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Gets the user's nutrition history from the server.
 */
class NutritionHistoryRequester @Inject constructor() {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var responseParser: NutritionHistoryItemApiResponseParser

    /**
     * One item a day from [start] to [end]; a coach passes the member's [userId] and [clubId],
     * 0 for both asks for the signed-in user's own history.
     */
    fun retrieveHistory(start: Timestamp, end: Timestamp, userId: Int, clubId: Int): Single<List<NutritionHistoryItemJsonModel>> {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val member = if (userId > 0 && clubId > 0) "&member_id=$userId&club_id=$clubId" else ""
        val url = "nutrition/history?from=${format.format(Date(start.getMillis()))}&to=${format.format(Date(end.getMillis()))}$member"
        return apiClient.execute(object : ApiRequestGet() {
            override fun buildUrl() = url
        }).map { responseParser.parse(it) }
    }
}
