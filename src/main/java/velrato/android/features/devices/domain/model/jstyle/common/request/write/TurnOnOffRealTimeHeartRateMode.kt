package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

/**
 * This is used to initiate or terminate the real-time heart rate mode.
 */
class TurnOnOffRealTimeHeartRateMode : RequestPacket() {

    /**
     * Command 44. The payload is always 1.
     */
    val packet = Packet(buildData(44.toByte(), 1.toByte()))
}
