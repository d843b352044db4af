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
    val performDate: Date,
    val heartRate: String?,
    val timestampHrStarted: Timestamp?,
    val timestampCreated: Timestamp,
    val timestampStarted: Timestamp?,
    val timestampUpdated: Timestamp,
    val timestampDeleted: Timestamp?,
    val timestampCompleted: Timestamp?,
    val dirty: Boolean,
    val activities: MutableList<TrainingSessionActivity>?,
    val trainingSessionLocalId: Long?,
    val gpsStartPoint: String?,
    val gpsRelativePath: String?,
    val pauses: String?,
)
