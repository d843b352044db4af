/*
 * Overwrites the training_session row matching each session's guid with freshly mapped column
 * values.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.activity_core.trainingsessions.db.TrainingSessionMapper
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class UpdateTrainingSessions(val sessions: List<TrainingSession>) : AsyncDatabaseListTransaction<TrainingSession>(sessions) {

    override fun executeForItem(session: TrainingSession): Int {
        val values = TrainingSessionMapper.toContentValues(session)

        // The affected-row count is reduced to 1 or 0, so a guid with no matching row yields 0 and
        // nothing is inserted, while several matches still count as 1.
        return if (database.update("training_session", values, equalsClause("guid", session.guid), selectionArgs(session.guid)) > 0) 1 else 0
    }
}
