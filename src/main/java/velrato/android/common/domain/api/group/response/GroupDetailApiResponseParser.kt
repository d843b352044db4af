/*
 * Parses the body afresh and takes the result key as an object; a missing key or an array there
 * throws JSONException.
 */
package velrato.android.common.domain.api.group.response

import org.json.JSONObject
import velrato.android.common.data.api.response.ApiResponse
import javax.inject.Inject

/**
 * The one object that an answer holds as its "result".
 */
class GroupDetailApiResponseParser @Inject constructor() {

    fun parse(response: ApiResponse): JSONObject = JSONObject(response.body).getJSONObject("result")
}
