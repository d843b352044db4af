package velrato.android.virtuagym.domain.db.fcm.deviceregistration

import velrato.android.common.VelratoAppBase
import rx.Single
import javax.inject.Inject

/**
 * Keeps whether the device's push registration still has to be sent: the device registration sync
 * sends it while it is not marked as sent.
 */
class DeviceRegistrationDataMapper @Inject constructor() {

    /**
     * Asks for the device to be registered: the registration counts as not sent, so the next device
     * registration sync sends it. Emits true once that is stored.
     */
    fun registerDevice(): Single<Boolean> = Single.fromCallable {
        VelratoAppBase.prefs.putBoolean(KEY_SENT, false)
        true
    }

    /**
     * Marks a stored registration token as not sent, so it is sent anew. Without a stored token
     * there is nothing to send and nothing changes.
     */
    fun resaveRegistrationData() {
        if (VelratoAppBase.prefs.getString(KEY_TOKEN) != null) {
            VelratoAppBase.prefs.putBoolean(KEY_SENT, false)
        }
    }

    companion object {
        const val KEY_TOKEN = "fcm.device_registration.token"
        const val KEY_SENT = "fcm.device_registration.sent"
    }
}
