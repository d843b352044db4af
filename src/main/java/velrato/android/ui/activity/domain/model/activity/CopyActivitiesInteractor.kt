/*
 * Every copy goes through insertCopy. It takes the original's database values, clears the remote
 * id, resets the done, dirty and deleted flags and the times, sets the plan instance, and inserts
 * a new actinst row. The public methods differ only in the target date and plan instance they pass
 * and in any session links they add afterwards. All of them run on the IO dispatcher, and the
 * returned ids follow the input order.
 */
package velrato.android.ui.activity.domain.model.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.activity_core.trainingsessions.db.operation.InsertTrainingSessionActivities
import velrato.android.activity_core.trainingsessions.model.TrainingSessionActivity
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.injection.CommonInjector
import java.util.Calendar
import javax.inject.Inject

/**
 * Copies logged activities as new, not yet done activities: to another day (keeping each one's time
 * of day), into a scheduled workout, into a training session, or to later days of a plan. The copies
 * are marked dirty and sent on the next sync; each call gives the copies' local ids.
 */
class CopyActivitiesInteractor @Inject constructor() {

    @Inject
    lateinit var activityMapper: ActivityMapper

    /**
     * Looked up on each access rather than held.
     */
    private val database get() = CommonInjector.getApplicationComponent().getDatabase()

    /**
     * Single activities on [date]. With [includeTrainingSession] the copies are trained in the same
     * session as the originals (the originals' session links are copied).
     */
    suspend fun copyActivities(activities: List<Activity>, date: Timestamp, includeTrainingSession: Boolean): List<Long> = withContext(Dispatchers.IO) {
        activities.map { original ->
            val copyId = insertCopy(original, date, null, null)
            if (includeTrainingSession) {
                // Duplicates every session link of the original for the copy: an original in no
                // session adds no row, and one in two sessions adds two.
                database.execSQL(
                    "INSERT INTO training_session_activity_instance (training_session_guid, activity_instance_id) " +
                        "SELECT training_session_guid, ? FROM training_session_activity_instance WHERE activity_instance_id = ?",
                    arrayOf(copyId, original.id)
                )
            }
            copyId
        }
    }

    suspend fun copyToPlanInstance(activities: List<Activity>, date: Timestamp, planInstanceLocalId: Long, planInstanceRemoteId: Long): List<Long> =
        withContext(Dispatchers.IO) { activities.map { insertCopy(it, date, planInstanceLocalId, planInstanceRemoteId) } }

    /** Copies on the same day, linked to the training session [trainingSessionXid]. */
    suspend fun copyToTrainingSession(activities: List<Activity>, trainingSessionXid: String): List<Long> = withContext(Dispatchers.IO) {
        // Each copy keeps its own date and plan instance; one without a timestamp lands on now.
        val ids = activities.map { insertCopy(it, it.timestamp ?: Timestamp.now(), it.planInstanceLocalId, it.planInstanceId) }
        // Links every copy to the session once all the copies exist.
        InsertTrainingSessionActivities(ids.map { TrainingSessionActivity(trainingSessionXid, it, null) }).execute()
        ids
    }

    /** The activities (by remote id) copied to each of the plan days, in the same plan instance. */
    suspend fun copyToPlanDays(activityRemoteIds: List<Long>, planDays: List<Timestamp>): List<Long> = withContext(Dispatchers.IO) {
        // Looks each original up by remote id; ids with no row are skipped.
        val originals = activityRemoteIds.mapNotNull { remoteId ->
            database.query("actinst", null, "actinstid = ?", arrayOf(remoteId.toString()), null, null, null).use { cursor ->
                if (cursor.moveToFirst()) activityMapper.fromCursor(cursor) else null
            }
        }
        // Grouped by day: 2 days and 3 found originals give 6 ids, with the 3 for the first day
        // first.
        planDays.flatMap { day -> originals.map { insertCopy(it, day, it.planInstanceLocalId, it.planInstanceId) } }
    }

    private fun insertCopy(original: Activity, date: Timestamp, planInstanceLocalId: Long?, planInstanceRemoteId: Long?): Long {
        // When the original has no time, the target date's own time is used.
        val time = original.timestamp ?: date
        val calendar = time.toCalendar(time)
        // Keeps the time of day: an original at 18:30:15 copied to another date lands there at
        // 18:30:15.
        val target = date.withTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND))
        val values = activityMapper.toDatabaseValues(original).apply {
            // The copy starts without a remote id.
            putNull("actinstid")
            put(ActivityTable.done, 0)
            put(ActivityTable.dirty, 1)
            put(ActivityTable.deleted, 0)
            put(ActivityTable.timestamp, target.seconds)
            put(ActivityTable.modified, Timestamp.now().seconds)
            // Points back to the original: its activityId when set, otherwise its id.
            put(ActivityTable.originalActivityInstanceId, original.activityId ?: original.id)
            if (planInstanceLocalId != null) put(ActivityTable.planinstLocalId, planInstanceLocalId) else putNull(ActivityTable.planinstLocalId)
            if (planInstanceRemoteId != null) put(ActivityTable.planinstId, planInstanceRemoteId) else putNull(ActivityTable.planinstId)
        }
        // insertOrThrow raises SQLException on failure instead of returning -1; the returned row
        // id is the copy's local id.
        return database.insertOrThrow("actinst", null, values)
    }
}
