/*
 * Writes each session into training_session through replace instead of insert, using the same
 * TrainingSessionMapper values as InsertTrainingSessions.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.activity_core.trainingsessions.db.TrainingSessionMapper
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class ReplaceTrainingSessions(val sessions: List<TrainingSession>) : AsyncDatabaseListTransaction<TrainingSession>(sessions) {

    override fun executeForItem(session: TrainingSession): Int {
        val values = TrainingSessionMapper.toContentValues(session)

        // A positive returned id counts as one written session, and anything else counts as zero.
        return if (database.replace("training_session", null, values) > 0) 1 else 0
    }
}
