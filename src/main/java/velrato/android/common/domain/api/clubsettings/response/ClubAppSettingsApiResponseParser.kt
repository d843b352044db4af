/*
 * Pulls the single result object out of the app settings answer; a body without one throws
 * JSONException.
 */
package velrato.android.common.domain.api.clubsettings.response

import org.json.JSONObject
import velrato.android.common.data.api.response.ApiResponse
import javax.inject.Inject

class ClubAppSettingsApiResponseParser @Inject constructor() {

    /**
     * The answer's "result" object.
     */
    fun parse(response: ApiResponse): JSONObject = JSONObject(response.body).getJSONObject("result")
}
