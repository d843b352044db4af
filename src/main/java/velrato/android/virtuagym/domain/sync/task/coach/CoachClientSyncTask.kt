/*
 * Runs the coach's three client steps in order inside one blocking call. First it sends clients
 * new on this device, then it sends changed ones so they are clean, then it downloads. A non-coach
 * gets 0 without any request, and the first failure stops the later steps.
 */
package velrato.android.virtuagym.domain.sync.task.coach

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * The coach's client sync: sends the clients added here, then the changed ones, before the
 * download, so the download can't overwrite an unsent change. Only a coach has clients.
 */
class CoachClientSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var sendUnsyncedCoachClients: SendUnsyncedCoachClients

    @Inject
    lateinit var sendUpdatedCoachClients: SendUpdatedCoachClients

    @Inject
    lateinit var downloadCoachClients: DownloadCoachClients

    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        /** Reports the count of clients downloaded. */
        @JvmStatic
        fun runSync(task: CoachClientSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run coach client sync task")
            // Clients exist only for coaches, so anyone else finishes at once with 0.
            if (!task.userDetails.isCoach) {
                subscriber.onSuccess(0)
                return
            }
            try {
                // Only the download's count becomes the result; the two send counts are discarded.
                val count = runBlocking {
                    task.sendUnsyncedCoachClients.send()
                    task.sendUpdatedCoachClients.send()
                    task.downloadCoachClients.download()
                }
                subscriber.onSuccess(count)
            } catch (e: Throwable) {
                Logger.logException(e)
                subscriber.onError(e)
            }
        }
    }
}
