/*
 * Holds one training session in memory, as the table stores it, plus its activity links. refresh
 * stamps a change and flags the session for sending, and the duration is derived from the start
 * and completion stamps.
 */
package velrato.android.activity_core.trainingsessions.model

import velrato.android.common.data.unit.Timestamp
import java.util.Date

/**
 * A training session: the activities done together on one day, with the heart rates, the GPS track
 * and the pauses recorded during it, each kept as the JSON text it is stored in.
 */
data class TrainingSession(
    val guid: String,
    val userId: Int,
    var performDate: Date,
    var heartRate: String?,
    var timestampHrStarted: Timestamp?,
    val timestampCreated: Timestamp,
    val timestampStarted: Timestamp?,
    var timestampUpdated: Timestamp,
    val timestampDeleted: Timestamp?,
    var timestampCompleted: Timestamp?,
    var dirty: Boolean,
    var activities: MutableList<TrainingSessionActivity>?,
    val trainingSessionLocalId: Long?,
    var gpsStartPoint: String?,
    var gpsRelativePath: String?,
    val pauses: String?,
) {

    /** Marks the session changed now, to be sent on the next sync. */
    fun refresh() {
        timestampUpdated = Timestamp.now()
        // The sync sends only rows with dirty set, so a change made without this flag is not sent.
        dirty = true
    }

    /** From start to completion in whole seconds; 0 while the session has not both. */
    fun getDurationInSeconds(): Long {
        val started = timestampStarted ?: return 0L
        val completed = timestampCompleted ?: return 0L
        // A start at 1000 s and a completion at 1600 s give 600; a completion stamped before the
        // start gives 0, not a negative number.
        return (completed.seconds - started.seconds).coerceAtLeast(0L)
    }

    fun clearActivities() {
        activities = mutableListOf()
    }
}
