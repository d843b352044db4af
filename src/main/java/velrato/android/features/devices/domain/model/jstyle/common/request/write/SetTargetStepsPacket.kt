/*
 * Builds command 11 carrying the step goal as three bytes, high to low.
 */
package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

class SetTargetStepsPacket(targetSteps: Int) : RequestPacket() {

    /**
     * Only the low 24 bits are sent: 10000 (0x2710) goes out as 0x00, 0x27, 0x10.
     */
    val packet = Packet(buildData(11.toByte(), (targetSteps shr 16).toByte(), (targetSteps shr 8).toByte(), targetSteps.toByte()))
}
