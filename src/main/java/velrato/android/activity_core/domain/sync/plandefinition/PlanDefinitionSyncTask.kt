/*
 * Runs the plan definition sync for a signed-in user: one send pass through
 * SendAllUserPlanDefinitions, then four downloads whose counts are added up as the result.
 * createSyncSingle hands sync to syncSingle under the name "plan definition", and sync can also be
 * called directly from suspending code.
 */
package velrato.android.activity_core.domain.sync.plandefinition

import rx.Single
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadAllUserPlanDefinitions
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadClubPlanDefinitions
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadClubSubscribedContentPlanDefinitions
import velrato.android.activity_core.domain.sync.plandefinition.download.DownloadPlatformPlanDefinitions
import velrato.android.activity_core.domain.sync.plandefinition.send.SendAllUserPlanDefinitions
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import javax.inject.Inject

/**
 * The plan sync: sends the user's plans deleted, made and changed here first, so the downloads that
 * follow (the platform's, the user's own and used, the clubs' and those the clubs subscribed to)
 * can't bring back a deleted plan or overwrite an unsent change.
 */
class PlanDefinitionSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var downloadPlatformPlanDefinitions: DownloadPlatformPlanDefinitions

    @Inject
    lateinit var downloadAllUserPlanDefinitions: DownloadAllUserPlanDefinitions

    @Inject
    lateinit var downloadClubPlanDefinitions: DownloadClubPlanDefinitions

    @Inject
    lateinit var sendAllUserPlanDefinitions: SendAllUserPlanDefinitions

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    @Inject
    lateinit var downloadClubSubscribedContentPlanDefinitions: DownloadClubSubscribedContentPlanDefinitions

    fun createSyncSingle(): Single<Number> = syncSingle("plan definition") { sync() }

    /** Gives the count of plans downloaded; without a signed-in user nothing is synced. */
    suspend fun sync(): Int {
        // The login state is read from syncPermissionInteractor's userDetails; when signed out,
        // neither the sends nor the downloads run.
        if (!syncPermissionInteractor.userDetails.isLoggedIn) {
            return 0
        }
        // Its count is dropped, so the result counts downloads only; e.g. 2 plans sent and 5
        // downloaded give 5.
        sendAllUserPlanDefinitions.send()
        // The downloads are evaluated left to right, one after another; a throwing download skips
        // the ones after it, and the sum is never returned.
        return downloadPlatformPlanDefinitions.download() + downloadAllUserPlanDefinitions.download() +
            downloadClubPlanDefinitions.download() + downloadClubSubscribedContentPlanDefinitions.download()
    }
}
