/*
 * For each listed session, deletes every training_session_activity_instance row whose
 * training_session_guid equals that session's guid.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class DeleteTrainingSessionActivitiesByGuid(trainingSessions: List<TrainingSession>) : AsyncDatabaseListTransaction<TrainingSession>(trainingSessions) {

    /**
     * Returns how many rows were removed for this one session, which may be zero or several,
     * unlike the 1-or-0 results of the insert operations.
     */
    override fun executeForItem(trainingSession: TrainingSession): Int {
        return database.delete(
                "training_session_activity_instance",
                equalsClause("training_session_guid", trainingSession.guid),
                selectionArgs(trainingSession.guid)
        )
    }
}
