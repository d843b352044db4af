package velrato.android.features.devices.domain.model.jstyle.common.request.read

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

/**
 * Requests the activity data for the given day.
 */
class GetActivityForDayPacket(day: Int) : RequestPacket() {

    /**
     * Command 7. The day is sent as one byte, so values above 255 wrap around.
     */
    val packet = Packet(buildData(7.toByte(), day.toByte()))
}
