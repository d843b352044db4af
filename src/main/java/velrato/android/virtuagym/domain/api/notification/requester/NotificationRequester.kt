/*
 * Fetches the user's notifications. Each object of the answer's "result" array is mapped by
 * notificationMapper into a Notification, in array order.
 */
package velrato.android.virtuagym.domain.api.notification.requester

import org.json.JSONObject
import velrato.android.virtuagym.domain.api.FitnessApiClient
import velrato.android.virtuagym.domain.api.notification.NotificationApi
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.domain.model.notification.NotificationMapper
import java.io.IOException
import javax.inject.Inject

/**
 * Downloads the user's notifications. A failed request throws IOException.
 */
class NotificationRequester @Inject constructor() {

    @Inject
    lateinit var notificationMapper: NotificationMapper

    @Inject
    lateinit var fitnessApiClient: FitnessApiClient

    suspend fun getNotifications(): List<Notification> {
        val response = fitnessApiClient.create(NotificationApi::class.java).getNotifications()
        val body = response.body()
        // A non-2xx status or a missing body throws. For example, a 500 gives "Notification
        // request failed: 500".
        if (!response.isSuccessful || body == null) {
            throw IOException("Notification request failed: ${response.code()}")
        }
        // Malformed JSON or a missing "result" array throws JSONException, not IOException. An
        // empty array gives an empty list.
        val result = JSONObject(body.string()).getJSONArray("result")
        return (0 until result.length()).map { notificationMapper.fromJson(result.getJSONObject(it)) }
    }
}
