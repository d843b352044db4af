/*
 * Turns the result list of a banner API response into BannerJsonModel objects, one per JSON
 * result.
 */
package velrato.android.common.domain.api.banner.response

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.banner.jsonmodel.BannerJsonModel
import velrato.android.common.domain.api.club.response.ClubV0ApiResponseParser
import javax.inject.Inject

class BannerApiResponseParser @Inject constructor() {

    /**
     * id, club_id, created and modified use getLong, so a missing key throws and fails the whole
     * list. The string fields fall back to "" and target and deleted fall back to 0. valid_from
     * and valid_till become null when absent or JSON null.
     */
    fun parse(response: ApiResponse): List<BannerJsonModel> = ClubV0ApiResponseParser.results(response).map {
        BannerJsonModel(
            it.getLong("id"), it.optString("title"), it.optString("image"), it.optString("link"), it.optString("app_link"),
            it.optString("app_link_data"), if (it.isNull("valid_from")) null else it.getLong("valid_from"),
            if (it.isNull("valid_till")) null else it.getLong("valid_till"), it.getLong("club_id"), it.optInt("target"),
            it.optInt("deleted"), it.getLong("created"), it.getLong("modified"))
    }
}
