package velrato.android.virtuagym.domain.sync.task.coach.activity

import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.coaching.domain.api.client.requester.CoachClientActivityRequester
import javax.inject.Inject

/**
 * Downloads a client's activities and inserts them without matching stored ones; the download
 * itself comes with the user's (DownloadForceInsertActivities, not in this build).
 */
class CoachClientDownloadForceInsertActivities @Inject constructor() {

    @Inject
    lateinit var activityRequester: ActivityRequester

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var coachClientActivityRequester: CoachClientActivityRequester
}
