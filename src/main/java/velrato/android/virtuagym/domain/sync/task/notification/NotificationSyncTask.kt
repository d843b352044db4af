/*
 * Runs DownloadNotifications as a sync task. createSyncSingle defers the static runSync, which
 * subscribes the download at once and passes its outcome to the given subscriber.
 */
package velrato.android.virtuagym.domain.sync.task.notification

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads the notifications of the notification center.
 */
class NotificationSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var downloadNotifications: DownloadNotifications

    /**
     * Nothing runs until the returned Single is subscribed.
     */
    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        @JvmStatic
        fun runSync(task: NotificationSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run notification sync task")
            // Subscribing here starts the download right away; its count or error reaches the
            // outer subscriber only through the two wrappers.
            Single.create(task.downloadNotifications)
                .subscribe(OnSuccessLogTime(subscriber, "notification sync task finished"), OnSyncError(subscriber))
        }
    }
}
