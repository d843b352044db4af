package velrato.android.features.vod.presentation.screen.overview.model

/**
 * Where a video workout comes from: the club's own videos, or the on-demand (VOD) catalogue, whose
 * plays are billed.
 */
enum class VideoWorkoutContentType {
    CLUB_VIDEO,
    VOD_VIDEO
}
