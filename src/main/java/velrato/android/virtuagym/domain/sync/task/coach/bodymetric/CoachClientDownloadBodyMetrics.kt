/*
 * Fetches a client's metrics and passes them, with the server's deleted remote ids, to the
 * inherited data mapper's saveFromServer.
 */
package velrato.android.virtuagym.domain.sync.task.coach.bodymetric

import velrato.android.coaching.domain.api.client.requester.CoachClientBodyMetricRequester
import velrato.android.features.progress.domain.sync.bodymetric.DownloadBodyMetrics
import javax.inject.Inject

/**
 * Downloads a client's metrics and stores them as the user's own download does.
 */
class CoachClientDownloadBodyMetrics @Inject constructor() : DownloadBodyMetrics() {

    @Inject
    lateinit var coachClientBodyMetricRequester: CoachClientBodyMetricRequester

    /** Gives the count stored. */
    suspend fun download(userId: Long): Int {
        val download = coachClientBodyMetricRequester.getBodyMetrics(userId)
        return bodyMetricDataMapper.saveFromServer(download.bodyMetrics, download.deletedRemoteIds)
    }
}
