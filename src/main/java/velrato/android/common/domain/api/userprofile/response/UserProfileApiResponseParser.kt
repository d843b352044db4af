/*
 * Each call parses the whole body again and throws JSONException when "result" is missing or is
 * not an object.
 */
package velrato.android.common.domain.api.userprofile.response

import org.json.JSONObject
import velrato.android.common.data.api.response.ApiResponse
import javax.inject.Inject

/**
 * The profile that an answer holds as its "result" object.
 */
class UserProfileApiResponseParser @Inject constructor() {

    fun parse(response: ApiResponse): JSONObject = JSONObject(response.body).getJSONObject("result")
}
