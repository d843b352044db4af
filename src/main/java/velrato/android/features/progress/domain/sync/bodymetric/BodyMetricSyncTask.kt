/*
 * Runs the full body metric sync as an RxJava Single: deletions are sent, then unsynced metrics,
 * and then the server's list is downloaded and stored. The steps run in order inside one
 * runBlocking, so a failure in a send step skips the download and goes to onError.
 */
package velrato.android.features.progress.domain.sync.bodymetric

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.features.progress.domain.api.bodymetric.requester.BodyMetricRequester
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * The body metric sync: sends the deletions and the metrics logged here first, so the download
 * that follows can't bring back a metric deleted here or overwrite an unsent change.
 */
class BodyMetricSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var sendDeletedBodyMetrics: SendDeletedBodyMetrics

    @Inject
    lateinit var sendUnSyncedBodyMetrics: SendUnSyncedBodyMetrics

    @Inject
    lateinit var downloadBodyMetrics: DownloadBodyMetrics

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    @Inject
    lateinit var bodyMetricMapper: BodyMetricMapper

    @Inject
    lateinit var bodyMetricRequester: BodyMetricRequester

    @Inject
    lateinit var userMapper: UserMapper

    /**
     * Single.create runs runSync on the subscribing thread at subscription, and runBlocking blocks
     * that thread for the whole sync.
     */
    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        /** Reports the count of metrics downloaded; without a signed-in user nothing is synced. */
        @JvmStatic
        fun runSync(task: BodyMetricSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run body metric sync task")
            if (!task.userDetails.isLoggedIn) {
                // Reports 0 without touching the network or the database.
                subscriber.onSuccess(0)
                return
            }
            try {
                // runBlocking yields the last step's value, so the count reported is the
                // download's stored count; the metrics sent are not added to it.
                val count = runBlocking {
                    task.sendDeletedBodyMetrics.send()
                    task.sendUnSyncedBodyMetrics.send()
                    task.downloadBodyMetrics.download()
                }
                subscriber.onSuccess(count)
            } catch (e: Exception) {
                Logger.logException(e)
                subscriber.onError(e)
            }
        }
    }
}
