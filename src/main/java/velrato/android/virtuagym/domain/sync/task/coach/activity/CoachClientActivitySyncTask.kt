/*
 * Syncs the activities of the client the coach selected. The first sync for that user replaces the
 * stored synced activities; later ones merge with them.
 */
package velrato.android.virtuagym.domain.sync.task.coach.activity

import kotlinx.coroutines.runBlocking
import rx.SingleSubscriber
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads the selected client's activities: the first time all of them, in place of the stored
 * ones, later merged with the stored ones.
 */
class CoachClientActivitySyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var downloadActivities: CoachClientDownloadActivities

    @Inject
    lateinit var downloadForceInsertActivities: CoachClientDownloadForceInsertActivities

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    companion object {
        /** Reports the count of activities stored; without a selected client nothing is downloaded. */
        @JvmStatic
        fun runSync(task: CoachClientActivitySyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run coach client activity sync task")
            try {
                // A user id of 0 means no client is selected.
                val userId = task.coachClientRepository.getClientUserId()
                subscriber.onSuccess(when {
                    userId == 0L -> 0
                    // hasSynced picks the mode: false leads to the force-insert download, true to
                    // the merging one.
                    task.downloadActivities.activityRepository.hasSynced(userId.toInt()) -> runBlocking { task.downloadActivities.downloadClient(userId) }
                    else -> runBlocking { task.downloadForceInsertActivities.downloadClient(userId) }
                })
            } catch (e: Throwable) {
                Logger.logException(e)
                subscriber.onError(e)
            }
        }
    }
}
