package velrato.android.virtuagym.domain.sync.task.coach.event

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.sync.task.SyncTask
import javax.inject.Inject

/**
 * The selected client's club event sync. Its run (runSync) comes with the club event download it
 * runs, which is not in this build.
 */
class CoachClientClubEventSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var downloadClubEvents: CoachClientDownloadClubEvents
}
