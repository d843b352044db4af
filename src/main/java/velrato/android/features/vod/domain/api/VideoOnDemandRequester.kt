/*
 * Builds a GET request for a club's videos, runs it synchronously on the shared OkHttp client and
 * returns the entries of the response's result array. execute blocks, so this is called off the
 * main thread.
 */
package velrato.android.features.vod.domain.api

import org.json.JSONObject
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.injection.CommonInjector
import java.io.IOException
import javax.inject.Inject

/**
 * Downloads the on-demand workout videos that a club offers. A failed request throws IOException.
 */
class VideoOnDemandRequester @Inject constructor() {

    /** The club's videos, as the server's JSON objects. */
    fun getVideos(clubId: Long): List<JSONObject> {
        val request = object : ApiRequestGet() {
            override fun buildUrl() = "club/$clubId/video_on_demand"
        }.buildRequest()
        // use closes the response, and with it the body, on every path, including the thrown
        // IOException.
        CommonInjector.getApplicationComponent().getOkHttpClient().newCall(request).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) {
                throw IOException("Video on demand request failed: ${response.code}")
            }
            // A body that is not JSON, or has no result array, throws JSONException rather than
            // IOException.
            val result = JSONObject(body.string()).getJSONArray("result")
            return (0 until result.length()).map { result.getJSONObject(it) }
        }
    }
}
