/*
 * Keeps the push registration state in two preferences: the token and a sent flag. saveToken,
 * registerDevice and resaveRegistrationData clear the flag, getUnsentRegistration gives the token
 * with the install id while the flag is clear, and setSent sets it. A sync therefore reads
 * getUnsentRegistration, sends it and only then calls setSent.
 */
package velrato.android.virtuagym.domain.db.fcm.deviceregistration

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.prefs.InstallIdPrefsInteractor
import velrato.android.virtuagym.domain.model.fcm.deviceregistration.DeviceRegistration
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
        // Clears the flag even when no token is stored; getUnsentRegistration still gives null
        // until saveToken runs.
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

    /** Keeps a new push token of the device; it counts as not sent until the sync sent it. */
    fun saveToken(token: String) {
        VelratoAppBase.prefs.putString(KEY_TOKEN, token)
        // A new token counts as unsent even if the previous one was sent.
        VelratoAppBase.prefs.putBoolean(KEY_SENT, false)
    }

    /** The stored registration while it is not sent; null without a token or once sent. */
    fun getUnsentRegistration(): DeviceRegistration? {
        val token = VelratoAppBase.prefs.getString(KEY_TOKEN)
        // E.g. a stored token with sent true gives null, while a stored token with sent false goes
        // on.
        if (token == null || VelratoAppBase.prefs.getBoolean(KEY_SENT)) {
            return null
        }
        // When no non-blank install id is stored, one is created first and then read back on the
        // next line.
        if (VelratoAppBase.prefs.getString("install_id", "").isBlank()) {
            InstallIdPrefsInteractor().createInstallId()
        }
        return DeviceRegistration(token, VelratoAppBase.prefs.getString("install_id", ""))
    }

    fun setSent() = VelratoAppBase.prefs.putBoolean(KEY_SENT, true)

    companion object {
        const val KEY_TOKEN = "fcm.device_registration.token"
        const val KEY_SENT = "fcm.device_registration.sent"
    }
}
