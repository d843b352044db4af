/*
 * Fits the video download into the sync framework. createSyncSingle gives a Single that first
 * checks the sync permission and then subscribes to the download source. Success is passed on to
 * the outer subscriber with a timing log, and errors go through OnSyncError.
 */
package velrato.android.features.vod.domain.sync

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads the on-demand videos, for users whose club has video workouts.
 */
class VideoOnDemandSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var downloadVideoOnDemandContent: DownloadVideoOnDemandContent

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        @JvmStatic
        fun runSync(task: VideoOnDemandSyncTask, subscriber: SingleSubscriber<in Number>) {
            // Without the permission the task reports success with 0 rather than an error.
            if (!task.syncPermissionInteractor.hasVideoOnDemandSyncPermission()) {
                subscriber.onSuccess(0)
                return
            }
            Logger.d("Run video on demand sync task")
            // No scheduler is set, so the download runs on whichever thread subscribes to the
            // outer Single.
            Single.create(task.downloadVideoOnDemandContent)
                .subscribe(OnSuccessLogTime(subscriber, "video on demand sync task finished"), OnSyncError(subscriber))
        }
    }
}
