package velrato.android.activity_core.trainingsessions.model

/**
 * The link of an activity instance to the training session it was done in.
 */
data class TrainingSessionActivity(
    val trainingSessionGuid: String,
    val activityId: Long?,
    val trainingSessionLocalId: Long?,
)
