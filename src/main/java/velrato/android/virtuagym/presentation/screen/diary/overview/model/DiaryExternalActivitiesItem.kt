/*
 * Diary item, of view type 8, for one source's imported activities on one day.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.common.data.unit.Timestamp

/** Activities imported from an outside source (a health app or device) on one day. */
class DiaryExternalActivitiesItem(
    override val timestamp: Timestamp,
    val subtitle: String?,
    val duration: Int,
    val calories: Int,
    val origin: ExternalOrigin
) : BaseDiaryDayItem() {

    /**
     * Multiplying the millis by 31 and adding the origin id gives each origin on the same day its
     * own id, as long as origin ids stay below 31.
     */
    override val uniqueId: Long
        get() = 31 * timestamp.millis + origin.id

    override val diaryViewType: Int
        get() = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 8
    }
}
