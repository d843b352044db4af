/*
 * Downloads the body metrics of the client the coach selected. With no client selected it reports
 * 0 and makes no request; errors are logged and passed to onError.
 */
package velrato.android.virtuagym.domain.sync.task.coach.bodymetric

import kotlinx.coroutines.runBlocking
import rx.SingleSubscriber
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads the selected client's body metrics.
 */
class CoachClientBodyMetricSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var downloadBodyMetrics: CoachClientDownloadBodyMetrics

    companion object {
        /** Reports the count of metrics stored; without a selected client nothing is downloaded. */
        @JvmStatic
        fun runSync(task: CoachClientBodyMetricSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run coach client body metric sync task")
            try {
                val userId = task.coachClientRepository.getClientUserId()
                // A user id of 0 means no client is selected.
                subscriber.onSuccess(if (userId == 0L) 0 else runBlocking { task.downloadBodyMetrics.download(userId) })
            } catch (e: Throwable) {
                Logger.logException(e)
                subscriber.onError(e)
            }
        }
    }
}
