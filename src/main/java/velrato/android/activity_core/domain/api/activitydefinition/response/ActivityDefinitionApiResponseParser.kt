/*
 * Passes the reading of an ApiResponse to ClubV0ApiResponseParser.results, which returns the
 * answer's objects as a list of JSONObject.
 */
package velrato.android.activity_core.domain.api.activitydefinition.response

import org.json.JSONObject
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.club.response.ClubV0ApiResponseParser
import javax.inject.Inject

/** Reads the activity definitions of an answer: the objects of its "result" list. */
class ActivityDefinitionApiResponseParser @Inject constructor() {

    fun parse(response: ApiResponse): List<JSONObject> = ClubV0ApiResponseParser.results(response)
}
