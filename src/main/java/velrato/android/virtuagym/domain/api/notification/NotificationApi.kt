/*
 * Retrofit declaration of the GET for the user's notifications. The response comes back raw for
 * the caller to check and parse.
 */
package velrato.android.virtuagym.domain.api.notification

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

/**
 * The user's notifications on the monolith API; the answer carries them under "result".
 */
interface NotificationApi {

    @GET("notification")
    suspend fun getNotifications(): Response<ResponseBody>
}
