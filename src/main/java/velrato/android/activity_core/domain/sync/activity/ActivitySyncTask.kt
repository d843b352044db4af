/*
 * Runs one activity sync for the signed-in user as a suspend function, which createSyncSingle
 * wraps in a Single. The uploads run first in a fixed order, then a download chosen by the stored
 * last-sync time of the ACTIVITY option. The new last-sync time is the moment before the download
 * began, so server changes made during it are fetched again next time instead of being missed.
 */
package velrato.android.activity_core.domain.sync.activity

import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import javax.inject.Inject

/**
 * The activity sync: sends the deletions, the new and the changed activities first, so the download
 * that follows can't bring back an activity deleted here or overwrite an unsent change. The first
 * sync downloads everything; later ones what changed since the last.
 */
class ActivitySyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var sendDeletedActivities: SendDeletedActivities

    @Inject
    lateinit var sendUnSyncedActivities: SendUnSyncedActivities

    @Inject
    lateinit var downloadActivities: DownloadActivities

    @Inject
    lateinit var sendUpdatedActivities: SendUpdatedActivities

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var downloadForceInsertActivities: DownloadForceInsertActivities

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    fun createSyncSingle(): Single<Number> = syncSingle("activity") { sync() }

    /** Gives the count downloaded; without a signed-in user nothing is synced. */
    suspend fun sync(): Int {
        if (!userDetails.isLoggedIn) {
            return 0
        }
        // Deletions go first, so a row removed here is not picked up by the sends that follow.
        sendDeletedActivities.send()
        sendUnSyncedActivities.send()
        sendUpdatedActivities.send()
        val started = Timestamp.now()
        val lastSync = CommonSyncTimestampTracker.getLastSyncTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY)
        // A last-sync time of 0 means no sync has finished yet, so the full download replaces the
        // stored synced activities. Otherwise only the changes since then are asked for, in
        // seconds.
        val count = if (lastSync.millis == 0L) {
            downloadForceInsertActivities.download()
        } else {
            downloadActivities.download(lastSync.seconds)
        }
        CommonSyncTimestampTracker.setLastSyncTimestamp(CommonSyncTimestampTracker.Options.ACTIVITY, started)
        return count
    }
}
