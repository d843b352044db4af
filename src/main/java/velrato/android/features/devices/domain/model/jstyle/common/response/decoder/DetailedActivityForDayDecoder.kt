/*
 * decode looks only at the first packet and returns null before building anything when the date is
 * empty. The minute counts use the high-byte-first readShort below rather than the base class's
 * readInt.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.decoder

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.devices.domain.model.jstyle.common.response.model.DetailedActivityForDay
import java.util.Calendar
import javax.inject.Inject

/**
 * Decodes a JStyle device's detailed answer for one day (command 67) into its sleep record. Read as
 * the day totals are: the day's index at 2, its date at 3-5 (binary-coded decimal, year from 2000),
 * then the minutes slept that day (6-7) and in the night before (8-9), each high byte first.
 */
class DetailedActivityForDayDecoder @Inject constructor() : DataPacketDecoder() {

    override fun decode(packets: Array<ByteArray?>): Any? {
        val packet = packets[0] ?: return null
        val year = decodeByte(packet[3]) + 2000
        // Calendar counts months from 0, so 0x12 becomes 12 and then 11; 0x00 becomes -1, which
        // the check below treats as empty.
        val month = decodeByte(packet[4]) - 1
        val day = decodeByte(packet[5])
        // An empty date marks a day without a record
        if (month < 0 || day == 0) return null

        val timestamp = Calendar.getInstance().run {
            // clear removes the current time fields, so the result is the date's local midnight
            // rather than the moment of decoding.
            clear()
            set(year, month, day)
            Timestamp.fromMillis(timeInMillis)
        }
        return DetailedActivityForDay(timestamp, readShort(packet, 6), readShort(packet, 8))
    }

    /**
     * High byte first: 0x01, 0xE0 gives 256 + 224, which is 480 minutes.
     */
    private fun readShort(packet: ByteArray, offset: Int): Int =
        ((packet[offset].toInt() and 0xff) shl 8) + (packet[offset + 1].toInt() and 0xff)
}
