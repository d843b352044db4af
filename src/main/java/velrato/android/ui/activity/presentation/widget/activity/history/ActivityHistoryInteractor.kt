/*
 * Passes a user id and a definition id on to the repository's history query. Both are narrowed
 * with toInt, which keeps only the low 32 bits of each Long.
 */
package velrato.android.ui.activity.presentation.widget.activity.history

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/** Reads the history of an activity: the times a user did it before. */
class ActivityHistoryInteractor @Inject constructor() {

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var userDetails: UserDetails

    /** The user's done activities of the definition parentActivityId, the latest first. */
    fun loadActivities(userId: Long, parentActivityId: Long): List<Activity> =
        activityRepository.getHistory(userId.toInt(), parentActivityId.toInt())
}
