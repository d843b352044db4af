/*
 * Turns an API answer's result array into a list of JSONObjects; the goal and group parsers share
 * the static form.
 */
package velrato.android.common.domain.api.club.response

import org.json.JSONObject
import velrato.android.common.data.api.response.ApiResponse
import javax.inject.Inject

class ClubV0ApiResponseParser @Inject constructor() {

    fun parse(response: ApiResponse): List<JSONObject> = results(response)

    companion object {
        /**
         * The objects of the answer's "result" list.
         */
        @JvmStatic
        fun results(response: ApiResponse): List<JSONObject> {
            val result = JSONObject(response.body).getJSONArray("result")
            // Keeps the array's order; an element that is not an object makes getJSONObject throw
            // JSONException.
            return (0 until result.length()).map { result.getJSONObject(it) }
        }
    }
}
