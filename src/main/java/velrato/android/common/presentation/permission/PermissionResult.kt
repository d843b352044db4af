/*
 * Holds a request's results; allGranted needs at least one permission and no denial.
 */
package velrato.android.common.presentation.permission

import android.content.pm.PackageManager

class PermissionResult(
    val permissions: Array<String>,
    val grantResults: IntArray,
) {
    fun allGranted() = grantResults.none { it == PackageManager.PERMISSION_DENIED } && permissions.isNotEmpty()
}
