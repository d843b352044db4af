/*
 * Runs the food plan download for whichever client the coach has selected. It reads the client id
 * from CoachClientRepository and reports the download's count or error to the given subscriber.
 * The injected task instance is passed in, because runSync is static.
 */
package velrato.android.virtuagym.domain.sync.task.coach.foodplan

import rx.SingleSubscriber
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads the selected client's food plans.
 */
class CoachClientFoodPlanSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var downloadFoodPlans: CoachClientDownloadFoodPlans

    companion object {
        /** Reports the count of plans stored; without a selected client nothing is downloaded. */
        @JvmStatic
        fun runSync(task: CoachClientFoodPlanSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run coach client food plan sync task")
            val userId = task.coachClientRepository.getClientUserId()
            // A stored id of 0 means no client is selected, so the subscriber gets 0 and no
            // request is made.
            if (userId == 0L) {
                subscriber.onSuccess(0)
                return
            }
            // Failures from the request or from storing are forwarded to onError, so the caller's
            // Single fails instead of throwing out of runSync.
            task.downloadFoodPlans.download(userId).subscribe({ subscriber.onSuccess(it) }, { subscriber.onError(it) })
        }
    }
}
