/*
 * Runs the plan instance sync for a signed-in user: three send passes in a fixed order, then a
 * single download whose count is the result. createSyncSingle hands sync to syncSingle under the
 * name "plan instance".
 */
package velrato.android.activity_core.domain.sync.planinstance

import rx.Single
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import javax.inject.Inject

/**
 * The plan instance sync: sends the deletions, the new and the changed plan instances first, so the
 * download that follows can't bring back a deleted one or overwrite an unsent change.
 */
class PlanInstanceSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var sendUnsyncedPlanInstances: SendUnsyncedPlanInstances

    @Inject
    lateinit var sendDeletedPlanInstances: SendDeletedPlanInstances

    @Inject
    lateinit var sendUpdatedPlanInstances: SendUpdatedPlanInstances

    @Inject
    lateinit var downloadPlanInstances: DownloadPlanInstances

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    fun createSyncSingle(): Single<Number> = syncSingle("plan instance") { sync() }

    /** Gives the count downloaded; without a signed-in user nothing is synced. */
    suspend fun sync(): Int {
        if (!userDetails.isLoggedIn) {
            return 0
        }
        // Deleted instances go first, and new ones go before changed ones; the counts of these
        // sends are dropped.
        sendDeletedPlanInstances.send()
        sendUnsyncedPlanInstances.send()
        sendUpdatedPlanInstances.send()
        // e.g. 1 deletion sent and 7 instances stored from the server give 7.
        return downloadPlanInstances.download()
    }
}
