package velrato.android.common.data.unit

import java.util.Calendar

/**
 * A point in time, held in milliseconds since the epoch and read in the device's time zone.
 */
class Timestamp(private val millis: Long) {

    fun getMillis(): Long = millis

    fun toSeconds(): Long = millis / 1000

    /**
     * The same time of day, one day later.
     */
    fun nextDay(): Timestamp = withCalendar { add(Calendar.DAY_OF_YEAR, 1) }

    fun withTime(hours: Int, minutes: Int, seconds: Int): Timestamp = withCalendar {
        set(Calendar.HOUR_OF_DAY, hours)
        set(Calendar.MINUTE, minutes)
        set(Calendar.SECOND, seconds)
        set(Calendar.MILLISECOND, 0)
    }

    private fun withCalendar(change: Calendar.() -> Unit): Timestamp {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        calendar.change()
        return Timestamp(calendar.timeInMillis)
    }

    override fun equals(other: Any?): Boolean = other is Timestamp && other.millis == millis

    override fun hashCode(): Int = millis.hashCode()

    override fun toString(): String = millis.toString()

    companion object Factory {

        @JvmStatic
        fun now(): Timestamp = Timestamp(System.currentTimeMillis())

        @JvmStatic
        fun fromMillis(millis: Long): Timestamp = Timestamp(millis)

        @JvmStatic
        fun fromSeconds(seconds: Long): Timestamp = Timestamp(seconds * 1000)
    }
}
