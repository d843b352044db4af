/*
 * Runs the club sync as a Single. DownloadClubs produces the clubs; ClubSyncAction 0 downloads
 * their banners, app settings and goals; ClubSyncAction 1 rereads the stored clubs.
 * ClubSyncOnSuccess then records the CLUB time and reports the count. An error at any step goes to
 * OnSyncError, which logs it and fails the Single.
 */
package velrato.android.common.domain.sync.task.club

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads the user's clubs (with their features and subscribed content), then each club's
 * banners, app settings and goals, and reports how many clubs are stored.
 */
class ClubSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var downloadClubs: DownloadClubs

    @Inject
    lateinit var downloadClubEntities: DownloadClubEntities

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Nothing runs until the Single is subscribed; each subscription starts a fresh run.
     */
    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        /**
         * The downloaded clubs pass through the two club sync actions, ids 0 then 1, before the
         * success handler records the CLUB sync timestamp.
         */
        @JvmStatic
        fun runSync(task: ClubSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run club sync task")
            // Single.create takes downloadClubs as its OnSubscribe, so DownloadClubs emits the
            // club list that starts the chain.
            Single.create(task.downloadClubs)
                .flatMap(ClubSyncAction(task, 0))
                .flatMap(ClubSyncAction(task, 1))
                .subscribe(ClubSyncOnSuccess(subscriber, task, CommonSyncTimestampTracker.Options.CLUB), OnSyncError(subscriber))
        }
    }
}
