/*
 * Writes training sessions and their link rows through database operations, keeping both tables in
 * step. insert adds a session and its links, update rewrites the session and replaces its links
 * when they are given, and deleteByActivities removes whole sessions found through their links.
 */
package velrato.android.activity_core.trainingsessions.db

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.trainingsessions.db.operation.DeleteTrainingSession
import velrato.android.activity_core.trainingsessions.db.operation.DeleteTrainingSessionActivitiesByGuid
import velrato.android.activity_core.trainingsessions.db.operation.InsertTrainingSessionActivities
import velrato.android.activity_core.trainingsessions.db.operation.InsertTrainingSessions
import velrato.android.activity_core.trainingsessions.db.operation.UpdateTrainingSessions
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.extensions.mapToList

/**
 * Stores training sessions with the links to their activity instances.
 */
object TrainingSessionDataMapper {

    fun insert(session: TrainingSession) {
        InsertTrainingSessions(listOf(session)).execute()
        // Null activities insert no links.
        InsertTrainingSessionActivities(session.activities.orEmpty()).execute()
    }

    /** The links are replaced when the session carries its activities. */
    fun update(session: TrainingSession) {
        UpdateTrainingSessions(listOf(session)).execute()
        // A null list keeps the stored links; an empty list deletes them all and inserts none.
        session.activities?.let { activities ->
            DeleteTrainingSessionActivitiesByGuid(listOf(session)).execute()
            InsertTrainingSessionActivities(activities).execute()
        }
    }

    /** Deletes the sessions that hold any of the activities, with their links. */
    fun deleteByActivities(activities: List<Activity>) {
        // Activities without an id are skipped, and each remaining id runs its own query.
        activities.mapNotNull { it.id }.forEach { activityId ->
            val sessions = RawDatabaseOperation(
                "SELECT s.* FROM training_session s JOIN training_session_activity_instance a ON a.training_session_guid = s.guid " +
                    "WHERE a.activity_instance_id = ?",
                arrayOf(activityId.toString())
            ).execute().mapToList(TrainingSessionMapper)
            sessions.forEach { DeleteTrainingSession(it).execute() }
            // The links are deleted by the guids of the sessions just found, after the sessions
            // themselves.
            DeleteTrainingSessionActivitiesByGuid(sessions).execute()
        }
    }
}
