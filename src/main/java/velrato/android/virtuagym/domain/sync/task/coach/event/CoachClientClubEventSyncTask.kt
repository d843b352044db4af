/*
 * Downloads the club events of the client the coach selected. With no client selected (user id 0)
 * it reports 0 and makes no request; failures are logged and passed to onError.
 */
package velrato.android.virtuagym.domain.sync.task.coach.event

import kotlinx.coroutines.runBlocking
import rx.SingleSubscriber
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads the club events the selected client booked.
 */
class CoachClientClubEventSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var downloadClubEvents: CoachClientDownloadClubEvents

    companion object {
        /** Reports the count of events stored; without a selected client nothing is downloaded. */
        @JvmStatic
        fun runSync(task: CoachClientClubEventSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run coach client club event sync task")
            try {
                val userId = task.coachClientRepository.getClientUserId()
                // The count reported is whatever the blocking download returns.
                subscriber.onSuccess(if (userId == 0L) 0 else runBlocking { task.downloadClubEvents.downloadClient(userId) })
            } catch (e: Throwable) {
                Logger.logException(e)
                subscriber.onError(e)
            }
        }
    }
}
