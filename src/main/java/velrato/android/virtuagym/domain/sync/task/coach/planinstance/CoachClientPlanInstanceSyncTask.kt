/*
 * Runs the plan instance download for whichever client the coach has selected. It reads the client
 * id from CoachClientRepository and reports the download's count or error to the subscriber. The
 * injected task instance is passed to the static runSync.
 */
package velrato.android.virtuagym.domain.sync.task.coach.planinstance

import rx.SingleSubscriber
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads the selected client's plan instances.
 */
class CoachClientPlanInstanceSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var downloadPlanInstances: CoachClientDownloadPlanInstances

    companion object {
        /** Reports the count of instances stored; without a selected client nothing is downloaded. */
        @JvmStatic
        fun runSync(task: CoachClientPlanInstanceSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run coach client plan instance sync task")
            val userId = task.coachClientRepository.getClientUserId()
            // An id of 0 means no client is selected: the subscriber gets 0 and no request is
            // made.
            if (userId == 0L) {
                subscriber.onSuccess(0)
                return
            }
            // Both the count and any failure are passed on to the outer subscriber, so runSync
            // itself does not throw.
            task.downloadPlanInstances.download(userId).subscribe({ subscriber.onSuccess(it) }, { subscriber.onError(it) })
        }
    }
}
