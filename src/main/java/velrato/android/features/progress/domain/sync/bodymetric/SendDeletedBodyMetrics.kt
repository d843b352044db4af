/*
 * Sends local deletions of body metrics to the server, then drops the local rows and counts how
 * many went. Each metric is handled inside its own try, so a failed request or delete is logged
 * and the loop moves on to the next one.
 */
package velrato.android.features.progress.domain.sync.bodymetric

import velrato.android.features.progress.domain.api.bodymetric.requester.BodyMetricRequester
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Tells the server of the metrics deleted here, then removes their rows. A metric never sent is
 * removed at once; one whose delete fails stays marked for the next sync.
 */
class SendDeletedBodyMetrics @Inject constructor() {

    @Inject
    lateinit var bodyMetricRepository: BodyMetricRepository

    @Inject
    lateinit var bodyMetricRequester: BodyMetricRequester

    @Inject
    lateinit var bodyMetricDataMapper: BodyMetricDataMapper

    /** Gives the count removed. */
    suspend fun send(): Int {
        var removed = 0
        bodyMetricRepository.getDeleted().forEach { bodyMetric ->
            try {
                // Only a positive remoteId goes to the server. The request runs before the local
                // delete, so if it throws, the delete below is skipped and the row stays.
                if (bodyMetric.remoteId > 0) {
                    bodyMetricRequester.delete(bodyMetric)
                }
                // Adds the number the mapper's delete returns rather than 1, so the total follows
                // the rows it reports as deleted.
                removed += bodyMetricDataMapper.delete(bodyMetric)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        return removed
    }
}
