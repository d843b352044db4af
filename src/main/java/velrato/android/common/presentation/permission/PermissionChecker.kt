/*
 * Answers permission questions for the field-injected context, which must be injected before any
 * call, and never requests anything. Most checks end in ContextCompat.checkSelfPermission through
 * hasPermission. The notification check instead combines the API level, the system notification
 * setting and a stored preference.
 */
package velrato.android.common.presentation.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import velrato.android.common.VelratoAppBase
import javax.inject.Inject

class PermissionChecker @Inject constructor() {
    @Inject lateinit var context: Context

    fun hasCoarseLocationPermission(): Boolean {
        return hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    fun hasLocationPermission(): Boolean {
        // Fine location is checked only when coarse location is not granted.
        return hasCoarseLocationPermission() || hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    fun shouldRequestNotificationPermission(): Boolean {
        // An unset preference reads as "none", which never blocks the request.
        val permissionStatus = VelratoAppBase.prefs.getString("notification_permission", "none")

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationManagerCompat.from(context).areNotificationsEnabled() &&
            permissionStatus != "permanently_denied"
    }

    /** Whether the app may read the user's physical activity (a runtime permission from API 29 on). */
    fun isUserActive(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasPermission(Manifest.permission.ACTIVITY_RECOGNITION)

    fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }
}
