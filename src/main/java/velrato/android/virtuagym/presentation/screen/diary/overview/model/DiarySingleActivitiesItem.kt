/*
 * Serializable item of view type 7. Its done state follows the log-editable flag.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp
import java.io.Serializable

/** The activities the user did outside a plan on one day, shown as one diary item. */
class DiarySingleActivitiesItem(
    val isScheduledActivity: Boolean,
    override val timestamp: Timestamp,
    val activityId: Long,
    val title: String?,
    val subtitle: String?,
    val activityType: Int,
    val duration: Int,
    val plannedActivityIsLocked: Boolean? = null,
    val plannedActivityIsEditable: Boolean? = null,
    val activityIsLogEditable: Boolean = false,
    val logIsDescription: Boolean = false
) : BaseDiaryDayItem(), DoableDiaryItem, Serializable {

    /**
     * Mixing 31 times the activity id with the day's millis keeps different activities on the same
     * day apart.
     */
    override val uniqueId: Long
        get() = 31 * activityId + timestamp.millis

    override val diaryViewType: Int
        get() = VIEW_TYPE

    /** Logged activities are done. */
    override fun isDone(): Boolean = activityIsLogEditable

    companion object {
        const val VIEW_TYPE = 7
    }
}
