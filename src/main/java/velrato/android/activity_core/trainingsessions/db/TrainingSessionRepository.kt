/*
 * Reads training sessions with raw SQL, mapping rows through TrainingSessionMapper. The link table
 * joins a session to its activity instances by guid, and getActivities loads those links in
 * insertion order when a session is wanted with them.
 */
package velrato.android.activity_core.trainingsessions.db

import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.activity_core.trainingsessions.model.TrainingSessionActivity
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.mapToList
import java.text.SimpleDateFormat

/**
 * Reads the stored training sessions, with the activity instances linked to them when asked.
 */
object TrainingSessionRepository {

    /** Throws when no session has the guid. */
    fun getByGuid(guid: String, withActivities: Boolean): TrainingSession {
        val session = RawDatabaseOperation("SELECT * FROM training_session WHERE guid = ?", arrayOf(guid))
            .execute().mapToList(TrainingSessionMapper).first()
        return if (withActivities) session.copy(activities = getActivities(guid)) else session
    }

    /** The session of the timestamp's day that holds the activity instance (or the activity it came from). */
    fun findByTimestamp(timestamp: Timestamp, originId: Long?, activityInstanceId: Long?): TrainingSession? {
        // A positive instance id wins, otherwise originId is used; e.g. (0, 17) looks up 17, and
        // (5, 17) looks up 5.
        val activityId = activityInstanceId?.takeIf { it > 0L } ?: originId
        // The date is formatted as yyyy-MM-dd in the device's default time zone and compared as
        // text with perform_date. The first matching session is returned with its links.
        return RawDatabaseOperation(
            "SELECT s.* FROM training_session s JOIN training_session_activity_instance a ON a.training_session_guid = s.guid " +
                "WHERE a.activity_instance_id = ? AND s.perform_date = ?",
            arrayOf(activityId.toString(), SimpleDateFormat("yyyy-MM-dd").format(timestamp.toDate()))
        ).execute().mapToList(TrainingSessionMapper).firstOrNull()?.let { it.copy(activities = getActivities(it.guid)) }
    }

    fun getActivities(guid: String): MutableList<TrainingSessionActivity> {
        val cursor = RawDatabaseOperation(
            "SELECT activity_instance_id FROM training_session_activity_instance WHERE training_session_guid = ? ORDER BY _id ASC",
            arrayOf(guid)
        ).execute()
        val activities = mutableListOf<TrainingSessionActivity>()
        // use closes the cursor even if reading throws.
        cursor.use {
            while (it.moveToNext()) {
                // Only the instance id is read from the row; the session guid is the one asked
                // for.
                activities.add(TrainingSessionActivity(guid, CursorHelper.getLong(it, "activity_instance_id"), null))
            }
        }
        return activities
    }
}
