/*
 * Deletes the training_session row whose guid matches the given session and returns the count
 * reported by database.delete, passing the guid as a bound selection argument.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class DeleteTrainingSession(val trainingSession: TrainingSession) : AsyncDatabaseTransaction() {

    override fun executeTransaction(): Int {
        return database.delete(
                "training_session",
                equalsClause("guid", trainingSession.guid),
                selectionArgs(trainingSession.guid)
        )
    }
}
