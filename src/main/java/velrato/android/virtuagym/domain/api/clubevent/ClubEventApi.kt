/*
 * Retrofit declarations of the booked club event calls. Each returns the raw response, so the
 * caller checks the status and reads the JSON itself.
 */
package velrato.android.virtuagym.domain.api.clubevent

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The club events the user booked, on the monolith API; the answer carries them under "result".
 */
interface ClubEventApi {

    @GET("user/current/events")
    suspend fun getBookedEvents(): Response<ResponseBody>

    /** The club events a client booked, for the client's coach. */
    @GET("coach/client/{user_id}/events")
    suspend fun getClientEvents(@Path("user_id") userId: Long): Response<ResponseBody>
}
