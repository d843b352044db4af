/*
 * Diary item, of view type 10, for a video workout on a day; its done state is fixed when it is
 * built.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType

/** A video workout of the day in the diary (its activity's local id); VOD videos sort after the club's own videos. */
class DiaryVideoWorkoutItem(
    val isScheduledActivity: Boolean,
    override val timestamp: Timestamp,
    val videoWorkoutId: Long,
    val title: String?,
    val imageUrl: String?,
    val contentType: VideoWorkoutContentType,
    private val done: Boolean,
    val activityId: Long = 0
) : BaseDiaryDayItem(), DoableDiaryItem {

    /**
     * The id comes from the video id and the day, not from activityId.
     */
    override val uniqueId: Long
        get() = 31 * videoWorkoutId + timestamp.millis

    override val diaryViewType: Int
        get() = VIEW_TYPE

    override fun isDone(): Boolean = done

    companion object {
        const val VIEW_TYPE = 10
    }
}
