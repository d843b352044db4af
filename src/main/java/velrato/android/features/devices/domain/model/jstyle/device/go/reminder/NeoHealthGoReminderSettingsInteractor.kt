/*
 * Decides whether call and WhatsApp reminders may be forwarded by combining the telephony feature,
 * runtime permissions and notification-listener access, and stores the choices as booleans in
 * VelratoAppBase.prefs. The getters also write to prefs: when a prerequisite is missing they reset
 * the stored flag to false before reading it.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go.reminder

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.AppPackage
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import javax.inject.Inject

class NeoHealthGoReminderSettingsInteractor @Inject constructor() {
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var appPackage: AppPackage

    @Inject
    lateinit var neoHealthGo: NeoHealthGo

    @Inject
    lateinit var permissionChecker: PermissionChecker

    @Inject
    lateinit var packageManager: PackageManager

    /**
     * Returns true only on a telephony-capable device that holds both the phone-state and contacts
     * permissions.
     */
    fun hasCallPermissions(): Boolean {
        val hasFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
        return hasFeature &&
                permissionChecker.hasPermission(Manifest.permission.READ_PHONE_STATE) &&
                permissionChecker.hasPermission(Manifest.permission.READ_CONTACTS)
    }

    /**
     * Returns true only on telephony devices where this app's package is listed among the enabled
     * notification listeners.
     */
    fun isNotificationListenerEnabled(): Boolean {
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return NotificationManagerCompat.getEnabledListenerPackages(context).any { it == appPackage.packageName }
        }

        return false
    }

    /**
     * Stores the call flag only when the permissions are present, and reports whether it was
     * stored.
     */
    fun enableCallNotification(): Boolean {
        if (hasCallPermissions()) {
            // Reading the property fails early when the device was not injected
            neoHealthGo
            VelratoAppBase.prefs.putBoolean("device.neo_health_goenable.call.notification", true)
            return true
        }
        return false
    }

    /**
     * Reading can change state: a revoked permission forces the stored flag to false, so the
     * method then returns false.
     */
    fun isCallNotificationEnabled(): Boolean {
        if (!hasCallPermissions()) {
            neoHealthGo
            VelratoAppBase.prefs.putBoolean("device.neo_health_goenable.call.notification", false)
        }
        neoHealthGo
        return VelratoAppBase.prefs.getBoolean("device.neo_health_goenable.call.notification")
    }

    /**
     * Follows the same reset-then-read rule as the call flag, with notification-listener access as
     * the prerequisite.
     */
    fun isWhatsappNotificationEnabled(): Boolean {
        if (!isNotificationListenerEnabled()) {
            neoHealthGo
            VelratoAppBase.prefs.putBoolean("device.neo_health_goenable.whatsapp.notification", false)
        }

        neoHealthGo
        return VelratoAppBase.prefs.getBoolean("device.neo_health_goenable.whatsapp.notification")
    }
}
