package velrato.android.virtuagym.domain.api.clubevent.requester

import org.json.JSONObject
import velrato.android.virtuagym.domain.api.FitnessApiClient
import velrato.android.virtuagym.domain.api.clubevent.ClubEventApi
import velrato.android.virtuagym.domain.model.clubevent.ClubEvent
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper
import java.io.IOException
import javax.inject.Inject

/**
 * Downloads the club events the user booked. A failed request throws IOException.
 */
class ClubEventRequester @Inject constructor() {

    @Inject
    lateinit var clubEventMapper: ClubEventMapper

    @Inject
    lateinit var fitnessApiClient: FitnessApiClient

    suspend fun getBookedEvents(): List<ClubEvent> {
        val response = fitnessApiClient.create(ClubEventApi::class.java).getBookedEvents()
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IOException("Club event request failed: ${response.code()}")
        }
        val result = JSONObject(body.string()).getJSONArray("result")
        return (0 until result.length()).map { clubEventMapper.fromJson(result.getJSONObject(it)) }
    }
}
