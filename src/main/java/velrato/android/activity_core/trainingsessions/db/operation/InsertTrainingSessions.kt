/*
 * Inserts each session as a new training_session row, with columns built by TrainingSessionMapper.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.activity_core.trainingsessions.db.TrainingSessionMapper
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class InsertTrainingSessions(val sessions: List<TrainingSession>) : AsyncDatabaseListTransaction<TrainingSession>(sessions) {

    override fun executeForItem(session: TrainingSession): Int {
        val values = TrainingSessionMapper.toContentValues(session)

        // Reduces the returned row id to 1 or 0, so each item's result only says whether the
        // insert produced a positive id.
        return if (database.insert("training_session", null, values) > 0) 1 else 0
    }
}
