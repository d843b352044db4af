package velrato.android.virtuagym.domain.api.clubevent

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET

/**
 * The club events the user booked, on the monolith API; the answer carries them under "result".
 */
interface ClubEventApi {

    @GET("user/current/events")
    suspend fun getBookedEvents(): Response<ResponseBody>
}
