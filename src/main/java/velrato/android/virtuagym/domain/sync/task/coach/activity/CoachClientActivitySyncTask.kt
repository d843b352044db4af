package velrato.android.virtuagym.domain.sync.task.coach.activity

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.sync.task.SyncTask
import javax.inject.Inject

/**
 * The selected client's activity sync. Its run (runSync) comes with the activity downloads it
 * runs, which are not in this build.
 */
class CoachClientActivitySyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var downloadActivities: CoachClientDownloadActivities

    @Inject
    lateinit var downloadForceInsertActivities: CoachClientDownloadForceInsertActivities

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper
}
