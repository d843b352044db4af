/*
 * Sends locally changed activities through sendActivities, the loop that this class and
 * SendUnSyncedActivities both use. The shared function gets the list, the requester and the mapper
 * as arguments and keeps no state of its own.
 */
package velrato.android.activity_core.domain.sync.activity

import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Sends the activities changed here after the server got them; each one the server takes is no
 * longer dirty. One that fails stays dirty for the next sync.
 */
class SendUpdatedActivities @Inject constructor() {

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var activityRequester: ActivityRequester

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /** Gives the count sent. */
    suspend fun send(): Int = sendActivities(activityRepository.getUpdated(), activityRequester, activityDataMapper)
}

/** Sends each activity and stores the server's id of it; gives the count the server took. */
internal suspend fun sendActivities(activities: List<Activity>, requester: ActivityRequester, dataMapper: ActivityDataMapper): Int {
    // An empty list sends nothing and gives 0.
    var sent = 0
    activities.forEach { activity ->
        try {
            // setRemoteId runs only if send returns. A throw skips it and the count, and the loop
            // moves on to the next activity.
            dataMapper.setRemoteId(activity, requester.send(activity))
            sent++
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
    return sent
}
