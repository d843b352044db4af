/*
 * Both requests go through one private helper. It builds the URL from the platform base and the
 * user id, adds the bearer token when there is one, and runs the call on the IO dispatcher. A
 * successful JSON answer has its result object turned into the caller's type. Failed statuses come
 * back as Retrofit error responses that carry the raw body.
 */
package velrato.android.qr_code_check_in.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import retrofit2.Response
import velrato.android.common.data.api.UserCredentialsProvider
import velrato.android.common.domain.UserDetails
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.logging.Logger
import java.io.IOException
import javax.inject.Inject

/**
 * Asks the server for the user's check-in QR code of an outside provider and for the user's
 * Resamania identity. Each answer comes with its status; null when the server could not be reached.
 */
class QrCodeRequester @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var userCredentialsProvider: UserCredentialsProvider

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * A JSON null valid_until_timestamp becomes null; a missing qr_code throws JSONException.
     */
    suspend fun requestQrCode(): Response<QrCodeResponse>? = request("qr_code") { json ->
        QrCodeResponse(json.getString("qr_code"), if (json.isNull("valid_until_timestamp")) null else json.getLong("valid_until_timestamp"))
    }

    /**
     * optString yields an empty string for a missing field, which ifEmpty turns into null. A
     * missing size_requirements throws JSONException, which request() does not catch.
     */
    suspend fun requestResamaniaInformation(): Response<ResamaniaInformationResponse>? = request("resamania_information") { json ->
        ResamaniaInformationResponse(
            json.optString("identificator_id").ifEmpty { null },
            json.optString("badge_number").ifEmpty { null },
            SizeRequirements(json.getJSONObject("size_requirements").getInt("width_percentage")))
    }

    private suspend fun <T> request(path: String, parse: (JSONObject) -> T): Response<T>? = withContext(Dispatchers.IO) {
        val component = CommonInjector.getApplicationComponent()
        // E.g. the base URL followed by /api/user/42/qr_code.
        val builder = Request.Builder().url("${component.getPlatformUrl().getBaseUrl()}/api/user/${userDetails.userId}/$path")
        // With no access token, the call goes out without an Authorization header.
        userCredentialsProvider.getAccessToken()?.let { builder.header("Authorization", "Bearer $it") }
        try {
            // execute() blocks, hence the IO dispatcher; use closes the response once the body has
            // been read.
            component.getOkHttpClient().newCall(builder.build()).execute().use { response ->
                val body = response.body?.string() ?: ""
                if (response.isSuccessful) {
                    Response.success(parse(JSONObject(body).getJSONObject("result")))
                } else {
                    // The raw body text is kept as the error body, and the OkHttp response keeps
                    // the status code and headers.
                    Response.error(body.toResponseBody(), response)
                }
            }
        } catch (e: IOException) {
            // Only network failures give null; HTTP errors still return a Response.
            Logger.logException(e)
            null
        }
    }

    /** An outside provider's check-in code and when it stops being valid (seconds). */
    class QrCodeResponse(val qr_code: String, val valid_until_timestamp: Long?)

    /** The user's identity at Resamania and the share of the screen width the code must take. */
    class ResamaniaInformationResponse(val identificator_id: String?, val badge_number: String?, val size_requirements: SizeRequirements)

    class SizeRequirements(val width_percentage: Int)
}
