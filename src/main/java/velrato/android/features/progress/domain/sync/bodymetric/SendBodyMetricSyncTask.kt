/*
 * Runs only the two send steps as an RxJava Single, deletions first and then unsynced metrics, and
 * reports the sum of their counts.
 */
package velrato.android.features.progress.domain.sync.bodymetric

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Sends the body metrics deleted and logged here, without downloading.
 */
class SendBodyMetricSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var sendDeletedBodyMetrics: SendDeletedBodyMetrics

    @Inject
    lateinit var sendUnSyncedBodyMetrics: SendUnSyncedBodyMetrics

    /**
     * The sync runs on the subscribing thread once the Single is subscribed.
     */
    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        /** Reports the count of metrics sent or removed; a failure goes to onError. */
        @JvmStatic
        fun runSync(task: SendBodyMetricSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run send body metric sync task")
            try {
                // The left operand runs first, so deletions reach the server before new metrics; a
                // throw in either step ends the block and goes to onError.
                val count = runBlocking { task.sendDeletedBodyMetrics.send() + task.sendUnSyncedBodyMetrics.send() }
                subscriber.onSuccess(count)
            } catch (e: Exception) {
                Logger.logException(e)
                subscriber.onError(e)
            }
        }
    }
}
