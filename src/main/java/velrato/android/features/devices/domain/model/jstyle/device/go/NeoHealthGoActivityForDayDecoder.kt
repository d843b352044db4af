/*
 * Decodes the two raw packets of one day's activity into an ActivityForDay and returns null when
 * the date is empty. The date, steps and calories come from the first packet; distance and active
 * minutes come from the second.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.ActivityForDayDecoder
import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.DataPacketDecoder
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDay
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDayBuilder
import kotlin.math.roundToInt

class NeoHealthGoActivityForDayDecoder : ActivityForDayDecoder() {
  /**
   * Both entries must be present, since the !! assertions throw otherwise.
   */
  override fun decode(packets: Array<ByteArray?>): Any? {
    val packetActivity1 = packets[0]
    val packetActivity2 = packets[1]
    val fIndex = packetActivity1!![2]
    // The year is offset from 2000 and the month made zero-based, so a decoded month of 1 becomes
    // 0.
    val year = DataPacketDecoder.decodeByte(packetActivity1[3]) + 2000
    val month = DataPacketDecoder.decodeByte(packetActivity1[4]) - 1
    val day = DataPacketDecoder.decodeByte(packetActivity1[5])

    val steps = readInt(packetActivity1, 6)
    // Calories arrive in hundredths and are rounded, so 12345 becomes 123.45 and then 123.
    val kcal = (readInt(packetActivity1, 12) / 100.0f).roundToInt()
    val distance = readInt(packetActivity2!!, 6) / 100.0f
    // Two bytes form a big-endian value, masked to stop sign extension; bytes 0x01 and 0x2C give
    // 300 minutes.
    val activeMinutes = ((packetActivity2[9].toInt() and 0xff) shl 8) + (packetActivity2[10].toInt() and 0xff)
    // An empty date marks a day without recorded activity
    return if (year == 2000 && month == -1 && day == 0 || year == 0 && month == 0 && day == 0) {
      null
    } else {
      val builder = ActivityForDayBuilder()
      builder.index = fIndex.toInt()
      builder.year = year
      builder.month = month
      builder.day = day
      builder.steps = steps
      builder.kcal = kcal
      builder.distance = distance
      builder.activeMinutes = activeMinutes
      ActivityForDay(builder)
    }
  }
}
