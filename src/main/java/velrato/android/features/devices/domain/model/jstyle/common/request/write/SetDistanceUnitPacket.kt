package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.common.data.unit.DistanceUnit
import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

/**
 * This controls whether a distance displays as miles or kilometers.
 * 0 for kilometers, 1 for miles.
 */
class SetDistanceUnitPacket(unit: DistanceUnit) : RequestPacket() {

    /**
     * Command 15. Every unit other than KM is sent as 1, meaning miles.
     */
    val packet = Packet(buildData(15.toByte(), if (unit == DistanceUnit.KM) 0.toByte() else 1.toByte()))
}
