/*
 * Reads the pending push registration from DeviceRegistrationDataMapper and sends it through
 * DeviceRegistrationRequester when a user is logged in. After the server accepts it, the
 * registration is marked sent. createSyncSingle wraps the static runSync in a Single for callers
 * that combine sync tasks.
 */
package velrato.android.virtuagym.domain.sync.task.fcm.deviceregistration

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.api.fcm.deviceregistration.requester.DeviceRegistrationRequester
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import javax.inject.Inject

/**
 * Sends the device's push registration while it is not marked as sent, for a signed-in user; once
 * the server took it, it is marked as sent. Emits 1 when one was sent, else 0.
 */
class DeviceRegistrationSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var deviceRegistrationDataMapper: DeviceRegistrationDataMapper

    @Inject
    lateinit var deviceRegistrationRequester: DeviceRegistrationRequester

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Single.create defers runSync until subscription, so each subscribe checks and sends again.
     */
    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        @JvmStatic
        fun runSync(task: DeviceRegistrationSyncTask, subscriber: SingleSubscriber<in Number>) {
            // The pending registration is read before the login check; null means nothing is
            // waiting to be sent.
            val registration = task.deviceRegistrationDataMapper.getUnsentRegistration()
            // Being signed out and having nothing pending both end in success with 0, so the
            // surrounding sync is not failed.
            if (!task.userDetails.isLoggedIn || registration == null) {
                subscriber.onSuccess(0)
                return
            }
            Logger.d("Run device registration sync task")
            try {
                // register blocks under runBlocking. If it throws, setSent is skipped and the
                // registration stays unsent for the next run.
                runBlocking { task.deviceRegistrationRequester.register(registration) }
                task.deviceRegistrationDataMapper.setSent()
                subscriber.onSuccess(1)
            } catch (e: Exception) {
                Logger.logException(e)
                subscriber.onError(e)
            }
        }
    }
}
