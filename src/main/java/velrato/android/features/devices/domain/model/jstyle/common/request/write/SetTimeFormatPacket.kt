package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

/**
 * This controls whether a time displays in 12-hour or 24-hour format.
 * 0 for 12 hour, 1 for 24 hour.
 */
class SetTimeFormatPacket(format: TimeFormat) : RequestPacket() {

    /**
     * Command 55. The value byte comes from timeValue.
     */
    val packet = Packet(buildData(55.toByte(), format.timeValue.toByte()))

    /**
     * The enum constants' values are the bytes the device expects, so they must not be reordered.
     */
    enum class TimeFormat(val timeValue: Int) {
        T_12_HOUR(0),
        T_24_HOUR(1);

        fun getValue() = timeValue.toByte()
    }
}
