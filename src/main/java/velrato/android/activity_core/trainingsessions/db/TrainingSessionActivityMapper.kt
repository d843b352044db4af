/*
 * Maps a link between a training session and an activity instance to ContentValues keyed by the
 * columns of training_session_activity_instance; the id column is not set.
 */
package velrato.android.activity_core.trainingsessions.db

import android.content.ContentValues

import velrato.android.activity_core.trainingsessions.model.TrainingSessionActivity
import velrato.android.common.data.Mapper

object TrainingSessionActivityMapper : Mapper.ContentValuesMapper<TrainingSessionActivity> {

    override fun toContentValues(entity: TrainingSessionActivity): ContentValues = ContentValues().apply {
        put("training_session_local_id", entity.trainingSessionLocalId)
        put("training_session_guid", entity.trainingSessionGuid)
        put("activity_instance_id", entity.activityId)
    }
}
