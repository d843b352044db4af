/*
 * Holds the ActivityCoreApi built by Retrofit, created lazily from the injected factory, along
 * with the helpers the requesters share. These helpers wrap a JSONObject as a JSON request body,
 * unwrap "result" from an answer, list the answer's objects, and let a delete pass on 404. The
 * factory must be injected before api is first read.
 */
package velrato.android.activity_core.domain.api

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import velrato.android.common.data.api.MonolithRetrofitFactory
import java.io.IOException
import javax.inject.Inject

/**
 * The activity API of the monolith, built from the monolith's Retrofit, with the reading and writing
 * of its JSON that the activity, plan definition and plan instance requesters share.
 */
class ActivityCoreApiClient @Inject constructor() {

    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    /**
     * lazy builds the service once and then reuses it; reading api before injection throws
     * UninitializedPropertyAccessException.
     */
    val api: ActivityCoreApi by lazy { monolithRetrofitFactory.buildRetrofit().create(ActivityCoreApi::class.java) }

    fun jsonBody(json: JSONObject): RequestBody = json.toString().toRequestBody("application/json".toMediaType())

    /** The answer's "result"; a failed request throws IOException. */
    fun result(response: Response<ResponseBody>): Any {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IOException("Activity API request failed: ${response.code()}")
        }
        // body.string() reads the stream once, and an answer without "result" throws
        // JSONException.
        return JSONObject(body.string()).get("result")
    }

    /** The objects of a list answer. */
    fun results(response: Response<ResponseBody>): List<JSONObject> {
        // The cast throws ClassCastException when "result" is an object and not an array.
        val result = result(response) as JSONArray
        return (0 until result.length()).map { result.getJSONObject(it) }
    }

    /** Deletes on the server; an item the server no longer has counts as deleted. */
    fun delete(response: Response<ResponseBody>) {
        // Any other failing code still throws IOException through result.
        if (response.code() != 404) {
            result(response)
        }
    }
}
