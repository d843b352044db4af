/*
 * Wraps the body metric definition download in an RxJava Single so it can run as a sync step. The
 * Single calls the static runSync, which checks the login state first. It then blocks its thread
 * on the suspending download and hands the stored count, or the error, to the subscriber.
 */
package velrato.android.features.progress.domain.sync.bodymetricdefinition

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads the definitions of the body metrics a user can log.
 */
class BodyMetricDefinitionSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var downloadBodyMetricDefinitions: DownloadBodyMetricDefinitions

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    /**
     * Nothing runs until the Single is subscribed, and each subscription calls runSync again.
     */
    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        /** Reports the count of definitions stored; without a signed-in user nothing is synced. */
        @JvmStatic
        fun runSync(task: BodyMetricDefinitionSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run body metric definition sync task")
            // When logged out it reports 0 as a success, so the caller sees no error and nothing
            // is downloaded.
            if (!task.syncPermissionInteractor.userDetails.isLoggedIn) {
                subscriber.onSuccess(0)
                return
            }
            try {
                // runBlocking holds the subscribing thread until download returns its count.
                subscriber.onSuccess(runBlocking { task.downloadBodyMetricDefinitions.download() })
            } catch (e: Exception) {
                Logger.logException(e)
                // The exception is both logged and passed on, so the subscriber gets the failure
                // instead of a count.
                subscriber.onError(e)
            }
        }
    }
}
