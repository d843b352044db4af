/*
 * Walks the rows marked deleted one at a time. Each row has its own try, so a failure is logged
 * and the loop moves on to the next row.
 */
package velrato.android.activity_core.domain.sync.activity

import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Tells the server of the activities deleted here, then removes their rows. An activity never sent
 * is removed at once; one whose delete fails stays marked for the next sync.
 */
class SendDeletedActivities @Inject constructor() {

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var activityRequester: ActivityRequester

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /** Gives the count removed. */
    suspend fun send(): Int {
        var removed = 0
        activityRepository.getDeleted().forEach { activity ->
            try {
                // An activityId that is null or 0 means the server never had this activity, so
                // only the local row is removed.
                if ((activity.activityId ?: 0) > 0) {
                    activityRequester.delete(activity)
                }
                // Reached only when the server call returns, so a delete that throws keeps the
                // row.
                removed += activityDataMapper.delete(activity).toBlocking().value()
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        return removed
    }
}
