/*
 * Fetches booked club events and turns each object of the answer's "result" array into a ClubEvent
 * with clubEventMapper. getBookedEvents hands the raw response to events, which a subclass reuses
 * for other calls whose answer has the same shape.
 */
package velrato.android.virtuagym.domain.api.clubevent.requester

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import velrato.android.virtuagym.domain.api.FitnessApiClient
import velrato.android.virtuagym.domain.api.clubevent.ClubEventApi
import velrato.android.virtuagym.domain.model.clubevent.ClubEvent
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper
import java.io.IOException
import javax.inject.Inject

/**
 * Downloads the club events the user booked. A failed request throws IOException.
 */
open class ClubEventRequester @Inject constructor() {

    @Inject
    lateinit var clubEventMapper: ClubEventMapper

    @Inject
    lateinit var fitnessApiClient: FitnessApiClient

    /**
     * Calls fitnessApiClient.create every time it is read.
     */
    protected val api: ClubEventApi get() = fitnessApiClient.create(ClubEventApi::class.java)

    suspend fun getBookedEvents(): List<ClubEvent> = events(api.getBookedEvents())

    /** The events of the answer's "result". */
    protected fun events(response: Response<ResponseBody>): List<ClubEvent> {
        val body = response.body()
        // Any non-2xx status or a missing body throws. For example, a 404 gives "Club event
        // request failed: 404".
        if (!response.isSuccessful || body == null) {
            throw IOException("Club event request failed: ${response.code()}")
        }
        // A body that is not a JSON object, or has no "result" array, throws JSONException rather
        // than IOException. An empty array gives an empty list.
        val result = JSONObject(body.string()).getJSONArray("result")
        return (0 until result.length()).map { clubEventMapper.fromJson(result.getJSONObject(it)) }
    }
}
