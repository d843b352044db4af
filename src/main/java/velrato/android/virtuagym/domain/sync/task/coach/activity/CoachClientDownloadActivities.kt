/*
 * Reuses DownloadActivities' store with the selected client's activities, fetched by user id, in
 * place of the signed-in user's.
 */
package velrato.android.virtuagym.domain.sync.task.coach.activity

import velrato.android.activity_core.domain.sync.activity.DownloadActivities
import velrato.android.coaching.domain.api.client.requester.CoachClientActivityRequester
import javax.inject.Inject

/**
 * Downloads a client's activities and merges them as the user's own download does: stored ones
 * holding an unsent change are kept, the ones deleted on the server removed.
 */
class CoachClientDownloadActivities @Inject constructor() : DownloadActivities() {

    @Inject
    lateinit var coachClientActivityRequester: CoachClientActivityRequester

    /** Gives the count stored or removed. */
    suspend fun downloadClient(userId: Long): Int = store(coachClientActivityRequester.getActivities(userId))
}
