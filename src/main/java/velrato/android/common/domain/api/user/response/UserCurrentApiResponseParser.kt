/*
 * Parses the body again on every call; a missing or non-object "result" makes getJSONObject throw
 * JSONException.
 */
package velrato.android.common.domain.api.user.response

import org.json.JSONObject
import velrato.android.common.data.api.response.ApiResponse
import javax.inject.Inject

/**
 * The signed-in user of an answer's "result" object.
 */
class UserCurrentApiResponseParser @Inject constructor() {

    fun parse(response: ApiResponse): JSONObject = JSONObject(response.body).getJSONObject("result")
}
