/*
 * Builds command 1 stamped with the phone's current local time, with one encoded value per field
 * from year to second.
 */
package velrato.android.features.devices.domain.model.jstyle.common.request.write

import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.libraries.bluetooth.request.RequestPacket
import java.util.Calendar

class SetTimePacket : RequestPacket() {

    val packet: Packet

    init {
        // The time is read once in the constructor, so reusing the object later resends the
        // construction time.
        val calendar = Calendar.getInstance()
        // The year is sent as an offset from 2000, and Calendar's zero-based month is shifted to
        // the range 1–12.
        packet = Packet(buildData(
            1.toByte(),
            encodeValue(calendar.get(Calendar.YEAR) - 2000),
            encodeValue(calendar.get(Calendar.MONTH) + 1),
            encodeValue(calendar.get(Calendar.DAY_OF_MONTH)),
            encodeValue(calendar.get(Calendar.HOUR_OF_DAY)),
            encodeValue(calendar.get(Calendar.MINUTE)),
            encodeValue(calendar.get(Calendar.SECOND))
        ))
    }
}
