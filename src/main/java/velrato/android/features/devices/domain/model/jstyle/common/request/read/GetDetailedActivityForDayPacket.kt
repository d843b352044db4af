package velrato.android.features.devices.domain.model.jstyle.common.request.read

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

/**
 * Requests the detailed activity data for the given day.
 */
class GetDetailedActivityForDayPacket(day: Int) : RequestPacket() {

    /**
     * Command 67. The day is sent as one byte, so values above 255 wrap around.
     */
    val packet = Packet(buildData(67.toByte(), day.toByte()))
}
