/*
 * Turns one video workout group into a one-element list holding a DiaryVideoWorkoutItem. Id,
 * title, recorded state and activity id come from the group, and the content type is always the
 * club video type.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import javax.inject.Inject

/** Makes the diary item of a day's video workout group, with its image at thumbnail quality. */
class DiaryVideoWorkoutItemInteractor @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * isScheduledActivity is passed through unchanged. The image loader resolves the group's image
     * path at the 800 by 380 workout thumbnail quality.
     */
    fun getDiaryVideoWorkoutItems(group: DiaryDayActivityGroup, isScheduledActivity: Boolean): List<ListItem> =
        listOf(
            DiaryVideoWorkoutItem(
                isScheduledActivity,
                group.timestamp,
                group.videoWorkoutId,
                group.title,
                imageLoader.getImageUrl(group.imageUrl, ImageQualityPath.WORKOUT_THUMB_800_380),
                VideoWorkoutContentType.CLUB_VIDEO,
                group.isRecorded,
                group.activityId
            )
        )
}
