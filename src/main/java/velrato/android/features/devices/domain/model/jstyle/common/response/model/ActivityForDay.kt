/*
 * Copies the builder's values when constructed and turns its year, month and day into a timestamp,
 * so later changes to the builder do not reach the record.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.model

import velrato.android.common.data.unit.Timestamp
import java.util.Calendar

/**
 * A device's totals of one day: steps, kcal, distance and active minutes; the day starts at local
 * midnight. Days sort by their date.
 */
class ActivityForDay(builder: ActivityForDayBuilder) : Comparable<ActivityForDay> {

    val index = builder.index
    val steps = builder.steps
    val kcal = builder.kcal
    val distance = builder.distance
    val activeMinutes = builder.activeMinutes

    val timestamp: Timestamp = Calendar.getInstance().run {
        clear()
        set(builder.year, builder.month, builder.day)
        Timestamp.fromMillis(timeInMillis)
    }

    /**
     * Only the timestamp is compared, so two records of the same day compare equal whatever their
     * counts.
     */
    override fun compareTo(other: ActivityForDay): Int = timestamp.millis.compareTo(other.timestamp.millis)

    override fun toString(): String =
        "ActivityForDay(${timestamp.millis}, steps=$steps, kcal=$kcal, distance=$distance, activeMinutes=$activeMinutes)"
}
