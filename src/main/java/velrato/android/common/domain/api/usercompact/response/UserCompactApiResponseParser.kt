/*
 * Reads the list through ClubV0ApiResponseParser.results, which SocialUpdateApiResponseParser also
 * uses, so both read answers in the same way.
 */
package velrato.android.common.domain.api.usercompact.response

import org.json.JSONObject
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.club.response.ClubV0ApiResponseParser
import javax.inject.Inject

/**
 * The users (in their compact form) of an answer's "result" list.
 */
class UserCompactApiResponseParser @Inject constructor() {

    fun parse(response: ApiResponse): List<JSONObject> = ClubV0ApiResponseParser.results(response)
}
