/*
 * Builds command 77 with the single byte 7; ShowMessageReminderPacket sends the same command byte
 * with a reminder body.
 */
package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket

/**
 * This removes a message.
 */
class HideMessageReminderPacket : RequestPacket() {

    val packet = Packet(buildData(77.toByte(), 7.toByte()))
}
