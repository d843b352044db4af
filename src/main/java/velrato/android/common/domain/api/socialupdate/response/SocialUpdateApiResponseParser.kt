/*
 * Hands the whole answer to ClubV0ApiResponseParser.results, so social update lists are read in
 * the same way as that parser's lists.
 */
package velrato.android.common.domain.api.socialupdate.response

import org.json.JSONObject
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.club.response.ClubV0ApiResponseParser
import javax.inject.Inject

/**
 * The objects of an answer's "result" list.
 */
class SocialUpdateApiResponseParser @Inject constructor() {

    fun parse(response: ApiResponse): List<JSONObject> = ClubV0ApiResponseParser.results(response)
}
