/*
 * Fetches the coach's member permissions and writes them to the prefs through
 * MemberPermissionPrefsDataMapper. runSync reports the number of permissions to the subscriber.
 * Because the task instance is passed in, the static method can reach the injected requester and
 * mapper.
 */
package velrato.android.virtuagym.domain.sync.task.coach.permissions

import kotlinx.coroutines.runBlocking
import rx.SingleSubscriber
import velrato.android.coaching.domain.api.clubmember.permission.requester.MemberPermissionsRequester
import velrato.android.coaching.domain.db.permission.MemberPermissionPrefsDataMapper
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads what the signed-in coach may do with club members and keeps it in the prefs.
 */
class MemberPermissionsSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var memberPermissionsRequester: MemberPermissionsRequester

    @Inject
    lateinit var memberPermissionPrefsDataMapper: MemberPermissionPrefsDataMapper

    companion object {
        /** Reports the count of permissions stored. */
        @JvmStatic
        fun runSync(task: MemberPermissionsSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run member permissions sync task")
            try {
                // The request runs under runBlocking, so runSync blocks its thread until the
                // permissions arrive.
                val permissions = runBlocking { task.memberPermissionsRequester.getPermissions() }
                // Saved before success is reported, so by the time the subscriber sees success the
                // prefs already hold the new list.
                task.memberPermissionPrefsDataMapper.savePermissions(permissions)
                // The count is the size of the downloaded list; for example, 4 permissions give 4.
                subscriber.onSuccess(permissions.size)
            } catch (e: Throwable) {
                // A failure in the request or the save is logged and goes to onError, and nothing
                // is reported as stored.
                Logger.logException(e)
                subscriber.onError(e)
            }
        }
    }
}
