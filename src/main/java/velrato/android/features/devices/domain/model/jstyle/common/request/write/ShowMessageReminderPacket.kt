/*
 * Builds a command-77 reminder whose 14-byte body holds an id chosen by ordinal, the capped
 * display time and up to 12 bytes of message text.
 */
package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket
import velrato.android.logging.Logger

class ShowMessageReminderPacket(type: MessageReminderType, ordinal: Ordinal,
                                var message: String, var displayTime: Int) : RequestPacket() {

    val packet: Packet

    init {
        // The cut counts characters, not encoded bytes, so text with multi-byte characters can
        // still exceed 12 bytes.
        if (message.length > 12) {
            // Only 12 characters allowed
            message = message.substring(0, 12)
        }

        if (displayTime > 24) {
            displayTime = 24 // Capped at 24
        }

        // Byte 0 holds the id, byte 1 the display time, and bytes 2 to 13 the text; any unused
        // bytes stay zero.
        var contents = ByteArray(14)

        when (ordinal) {
            ShowMessageReminderPacket.Ordinal.FIRST ->  contents[0] = type.firstId
            ShowMessageReminderPacket.Ordinal.SECOND -> contents[0] = type.secondId
        }

        contents[1] = displayTime.toByte()

        val msg = message.toByteArray()

        // If the encoded text is longer than 12 bytes, arraycopy throws before copying anything.
        // The error is only logged, and the packet is still built with a zeroed text area.
        try {
            System.arraycopy(msg, 0, contents, 2, msg.size)
        } catch (e: Exception) {
            Logger.d("Unable to forward message : $message")
        }

        packet = Packet(buildData(77.toByte(), *contents))
    }

    enum class Ordinal {
        FIRST,
        SECOND
    }
}
