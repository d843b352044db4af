/*
 * Replaces a client's stored synced activities with the server's full list. The request comes
 * first, so a failed request leaves the stored activities as they are.
 */
package velrato.android.virtuagym.domain.sync.task.coach.activity

import velrato.android.activity_core.domain.sync.activity.DownloadForceInsertActivities
import velrato.android.coaching.domain.api.client.requester.CoachClientActivityRequester
import javax.inject.Inject

/**
 * The first download of a client's activities: every activity of the server is inserted without
 * looking for a stored copy, in place of the client's stored synced ones.
 */
class CoachClientDownloadForceInsertActivities @Inject constructor() : DownloadForceInsertActivities() {

    @Inject
    lateinit var coachClientActivityRequester: CoachClientActivityRequester

    /** Gives the count inserted. */
    suspend fun downloadClient(userId: Long): Int {
        val download = coachClientActivityRequester.getActivities(userId)
        // The user id is narrowed to Int for the data mapper.
        activityDataMapper.deleteSynced(userId.toInt())
        // The count is the number of inserted rows as the insert reports it.
        return activityDataMapper.insert(download.activities).toBlocking().value()
    }
}
