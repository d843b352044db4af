/*
 * Runs DownloadJoinedGroups as a sync task. createSyncSingle defers the static runSync, and
 * runSync subscribes the download straight away and routes its result to the given subscriber.
 */
package velrato.android.virtuagym.domain.sync.task.group

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads the groups the user joined.
 */
class JoinedGroupsSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var downloadJoinedGroups: DownloadJoinedGroups

    @Inject
    lateinit var syncBus: SyncBus

    /**
     * Nothing runs until the returned Single is subscribed.
     */
    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        @JvmStatic
        fun runSync(task: JoinedGroupsSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run joined groups sync task")
            // Subscribing here starts the download right away. Its result reaches the outer
            // subscriber only through the OnSuccessLogTime and OnSyncError wrappers.
            Single.create(task.downloadJoinedGroups)
                .subscribe(OnSuccessLogTime(subscriber, "joined groups sync task finished"), OnSyncError(subscriber))
        }
    }
}
