/*
 * Builds command 25 with one flag byte: 1 when enable is true, otherwise 0.
 */
package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

class StartStopHeartRateMeasuring(enable: Boolean) : RequestPacket() {

    val packet = Packet(buildData(25.toByte(), (if (enable) 1 else 0).toByte()))
}
