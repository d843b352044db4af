/*
 * Names the two sources a video workout can come from; the overview and detail configs carry one
 * to pick which table is read.
 */
package velrato.android.features.vod.presentation.screen.overview.model

/**
 * Where a video workout comes from: the club's own videos, or the on-demand (VOD) catalogue, whose
 * plays are billed. type is the name analytics events give it.
 */
enum class VideoWorkoutContentType(val type: String) {
    CLUB_VIDEO("club_video"),
    VOD_VIDEO("vod_video")
}
