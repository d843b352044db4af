/*
 * Holds the decoded values unchanged; both its ordering and its text form read the timestamp's
 * millis.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.model

import velrato.android.common.data.unit.Timestamp

/**
 * A device's sleep record of one day: the minutes slept that day, and the minutes of the night
 * before that the day's record carries. Days sort by their date.
 */
class DetailedActivityForDay(
    val timestamp: Timestamp?,
    val sleepMinutes: Int,
    val sleepMinutesPreviousNight: Int,
) : Comparable<DetailedActivityForDay> {

    /**
     * A missing timestamp counts as 0 millis, so undated records compare equal to each other and
     * sort before every record with a positive time.
     */
    override fun compareTo(other: DetailedActivityForDay): Int =
        (timestamp?.millis ?: 0L).compareTo(other.timestamp?.millis ?: 0L)

    override fun toString(): String =
        "DetailedActivityForDay(${timestamp?.millis}, sleepMinutes=$sleepMinutes, sleepMinutesPreviousNight=$sleepMinutesPreviousNight)"
}
