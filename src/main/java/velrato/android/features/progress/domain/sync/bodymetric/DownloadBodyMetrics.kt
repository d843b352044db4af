/*
 * Fetches all the user's metrics and hands the kept metrics and the deleted ids to saveFromServer.
 */
package velrato.android.features.progress.domain.sync.bodymetric

import velrato.android.features.progress.domain.api.bodymetric.requester.BodyMetricRequester
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import javax.inject.Inject

/**
 * Downloads the user's metrics and stores them over the local copies that hold no unsent change.
 */
open class DownloadBodyMetrics @Inject constructor() {

    @Inject
    lateinit var bodyMetricRequester: BodyMetricRequester

    @Inject
    lateinit var bodyMetricDataMapper: BodyMetricDataMapper

    /** Gives the count stored. */
    suspend fun download(): Int {
        // getBodyMetrics runs with its default of 0, so every metric is fetched each time; a
        // failed request throws IOException out of download.
        val download = bodyMetricRequester.getBodyMetrics()
        return bodyMetricDataMapper.saveFromServer(download.bodyMetrics, download.deletedRemoteIds)
    }
}
