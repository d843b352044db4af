/*
 * Wraps the suspend training session sync in an RxJava 1 Single: each subscription runs a whole
 * sync and blocks the subscribing thread until it ends.
 */
package velrato.android.activity_core.trainingsessions.sync

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * The training session sync as a sync task: sends the sessions changed here, then downloads.
 */
class TrainingSessionSyncTask @Inject constructor() : SyncTask() {

    /**
     * Must be injected before the Single is subscribed, or reading it throws.
     */
    @Inject
    lateinit var trainingSessionsSync: TrainingSessionsSync

    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        /** Reports the count of sessions downloaded. */
        @JvmStatic
        fun runSync(task: TrainingSessionSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run training session sync task")
            try {
                subscriber.onSuccess(runBlocking { task.trainingSessionsSync.sync() })
            } catch (e: Exception) {
                // Any failure, including the one raised when sessions stay unsent, is logged and
                // reaches the subscriber as an error.
                Logger.logException(e)
                subscriber.onError(e)
            }
        }
    }
}
