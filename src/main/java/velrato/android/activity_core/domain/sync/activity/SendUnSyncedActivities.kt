/*
 * Passes the repository's unsynced activities to sendActivities, which sends them one at a time
 * and stores the server's id for each. This class only chooses the list. The count is of the
 * activities the server took, not of those tried.
 */
package velrato.android.activity_core.domain.sync.activity

import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import javax.inject.Inject

/**
 * Sends the activities logged or planned here that the server doesn't know yet; each one the server
 * takes is stored under its id and no longer dirty. One that fails stays dirty for the next sync.
 */
class SendUnSyncedActivities @Inject constructor() {

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var activityRequester: ActivityRequester

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /** Gives the count sent. */
    suspend fun send(): Int = sendActivities(activityRepository.getUnsynced(), activityRequester, activityDataMapper)
}
