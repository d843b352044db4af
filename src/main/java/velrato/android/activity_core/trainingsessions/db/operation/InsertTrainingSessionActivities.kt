/*
 * Inserts each activity as a new training_session_activity_instance row, building its column
 * values with TrainingSessionActivityMapper.
 */
package velrato.android.activity_core.trainingsessions.db.operation

import velrato.android.activity_core.trainingsessions.db.TrainingSessionActivityMapper
import velrato.android.activity_core.trainingsessions.model.TrainingSessionActivity
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class InsertTrainingSessionActivities(val activities: List<TrainingSessionActivity>) : AsyncDatabaseListTransaction<TrainingSessionActivity>(activities) {

    override fun executeForItem(activity: TrainingSessionActivity): Int {
        val values = TrainingSessionActivityMapper.toContentValues(activity)

        // The returned row id is reduced to a flag: a positive id counts as one inserted activity,
        // and any other result counts as zero.
        return if (database.insert("training_session_activity_instance", null, values) > 0) 1 else 0
    }
}
