/*
 * Scarlet builds the implementation. Each @Send method serializes its message and returns whether
 * it was queued on the socket, and observeEvents yields connection events such as opened, message
 * received and closed.
 */
package velrato.android.features.devices.domain.api.heartrate.client

import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.ws.Receive
import com.tinder.scarlet.ws.Send
import kotlinx.coroutines.channels.ReceiveChannel
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.HeartRateMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.OpenConnectionMessage
import velrato.android.features.devices.domain.api.heartrate.jsonmodel.StatusMessage

/**
 * The heart rate socket, made by Scarlet: messages go out as JSON, events come in as a channel.
 */
interface HeartRateServiceApiClient {

    /**
     * Reading the channel suspends until the next socket event arrives.
     */
    @Receive
    fun observeEvents(): ReceiveChannel<WebSocket.Event>

    @Send
    fun openConnection(message: OpenConnectionMessage): Boolean

    @Send
    fun sendHeartRate(message: HeartRateMessage): Boolean

    @Send
    fun sendStatus(message: StatusMessage): Boolean
}
