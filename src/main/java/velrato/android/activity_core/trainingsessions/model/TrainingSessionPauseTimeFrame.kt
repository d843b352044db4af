package velrato.android.activity_core.trainingsessions.model

/**
 * A pause of a training session, from start to end in milliseconds after the session's start; the
 * end is null while the pause lasts.
 */
data class TrainingSessionPauseTimeFrame(val start: Long, var end: Long?)
