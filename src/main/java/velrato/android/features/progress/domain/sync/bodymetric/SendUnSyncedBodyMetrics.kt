/*
 * Uploads each dirty body metric and records the id the server gives back, counting only the ones
 * that went through. The requester's send result goes straight into the mapper's setRemoteId.
 * Every metric runs in its own try, so one failure is logged and does not stop the rest.
 */
package velrato.android.features.progress.domain.sync.bodymetric

import velrato.android.features.progress.domain.api.bodymetric.requester.BodyMetricRequester
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Sends the metrics logged or changed here; each one the server takes is stored under its id and
 * no longer dirty. One that fails stays dirty for the next sync.
 */
class SendUnSyncedBodyMetrics @Inject constructor() {

    @Inject
    lateinit var bodyMetricRepository: BodyMetricRepository

    @Inject
    lateinit var bodyMetricRequester: BodyMetricRequester

    @Inject
    lateinit var bodyMetricDataMapper: BodyMetricDataMapper

    /** Gives the count sent. */
    suspend fun send(): Int {
        var sent = 0
        bodyMetricRepository.getUnsynced().forEach { bodyMetric ->
            try {
                bodyMetricDataMapper.setRemoteId(bodyMetric, bodyMetricRequester.send(bodyMetric))
                // Reached only when both send and setRemoteId returned without throwing. For
                // example, three dirty metrics with one failing send give 2.
                sent++
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
        return sent
    }
}
