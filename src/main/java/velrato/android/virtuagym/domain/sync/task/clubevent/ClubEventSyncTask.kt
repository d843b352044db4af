/*
 * Wraps the booked club event download as a sync Single. The download runs only with the club
 * event sync permission. Its result and any error reach the caller's subscriber through the
 * logging and error handlers.
 */
package velrato.android.virtuagym.domain.sync.task.clubevent

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads the club events the user booked, for users whose club has the schedule.
 */
class ClubEventSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var downloadClubEvents: DownloadClubEvents

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    /**
     * Each subscription starts a new run of runSync.
     */
    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        @JvmStatic
        fun runSync(task: ClubEventSyncTask, subscriber: SingleSubscriber<in Number>) {
            // Without permission, the sync succeeds with a count of 0 and makes no request.
            if (!task.syncPermissionInteractor.hasClubEventSyncPermission()) {
                subscriber.onSuccess(0)
                return
            }
            Logger.d("Run club event sync task")
            // DownloadClubEvents is itself the subscribe function, so this Single performs the
            // download when subscribed.
            Single.create(task.downloadClubEvents)
                .subscribe(OnSuccessLogTime(subscriber, "club event sync task finished"), OnSyncError(subscriber))
        }
    }
}
