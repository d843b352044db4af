package velrato.android.features.vod.presentation.screen.overview.model

import velrato.android.common.domain.conversion.Duration

/**
 * What the video workout screens show of one video: id is the club video's activity definition
 * (actdefid) or the on-demand video's id, videoId the id the player finds it by (the definition's
 * external content id, or the on-demand id); videoUrl is the video's still image.
 */
class VideoWorkoutDetailItem(
    val id: Long,
    val videoId: Long,
    val name: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val equipment: String,
    val level: String,
    val videoUrl: String,
    val duration: Duration,
    val calories: Int,
    val isProOnly: Boolean
)
