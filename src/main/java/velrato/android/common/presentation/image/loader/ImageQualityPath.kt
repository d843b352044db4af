/*
 * Each constant carries the width and height that ImageLoader.getImageUrl writes into the size
 * query. Several constants share one size, such as the three 220 x 220 entries.
 */
package velrato.android.common.presentation.image.loader

/**
 * The sizes (width x height in pixels) in which the platform serves an image, one per place that
 * shows it.
 */
enum class ImageQualityPath(val width: Int, val height: Int) {
    IMAGE_1280_720(1280, 720),
    WORKOUT_THUMB_800_380(800, 380),
    CHALLENGE_THUMB_600_600(600, 600),
    PROFILE_PICTURE_THUMB_220_220(220, 220),
    COACH_HOME_THUMB_220_220(220, 220),
    DISCONNECTED_CLIENT_THUMB_220_220(220, 220),
    ACTIVITY_THUMB_180_180(180, 180),
    NOTIFICATION_THUMB_140_140(140, 140),
    ACTIVITY_STREAM_THUMB_64_64(64, 64)
}
