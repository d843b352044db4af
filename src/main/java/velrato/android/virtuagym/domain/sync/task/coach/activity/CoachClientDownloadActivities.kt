package velrato.android.virtuagym.domain.sync.task.coach.activity

import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.coaching.domain.api.client.requester.CoachClientActivityRequester
import javax.inject.Inject

/**
 * Downloads a client's activities; the download itself comes with the user's activity download
 * (DownloadActivities, not in this build), which this one follows for the client.
 */
class CoachClientDownloadActivities @Inject constructor() {

    @Inject
    lateinit var activityRequester: ActivityRequester

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var coachClientActivityRequester: CoachClientActivityRequester
}
