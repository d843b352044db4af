/*
 * Requests runtime permissions from the injected activity and reports the outcome through an
 * Action1 callback. Permissions already granted are filtered out first. If nothing remains, the
 * callback fires at once with every passed permission marked granted. Otherwise the system dialog
 * is shown and the answer arrives through PermissionBus.
 */
package velrato.android.common.presentation.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import javax.inject.Inject
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class PermissionRequester @Inject constructor() {
    @Inject lateinit var activity: Activity

    val subscriptions: CompositeSubscription = CompositeSubscription()

    fun requestPermission(
        permission: String,
        action: Action1<PermissionResult>,
    ) {
        requestPermissions(arrayOf(permission), action)
    }

    fun requestPermissions(
        permissions: Array<String>,
        action: Action1<PermissionResult>,
    ) {
        // Example: for camera and location with location already granted, only camera is
        // requested. With both granted, the callback gets both as granted and no dialog appears.
        // An empty array also takes the else branch, and allGranted then reports false.
        val toRequest = permissions.filter {
            ContextCompat.checkSelfPermission(
                activity,
                it
            ) != PackageManager.PERMISSION_GRANTED
        }

        if (toRequest.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity, toRequest.toTypedArray(), PERMISSION_CODE_ANY)

            subscriptions.add(
                PermissionBus.bus.subscribe(
                    PermissionBus.sOnRequestPermissionResultObservable,
                    Action1<PermissionResult> { result ->
                        action.call(result)
                        // clear unsubscribes everything in the composite, so one result ends every
                        // pending wait from this requester.
                        subscriptions.clear()
                    }
                )
            )
        } else {
            action.call(PermissionResult(permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED }))
        }
    }

    fun requestNotificationPermission(
        context: Context,
        onGranted: () -> Unit,
        onDenied: () -> Unit,
    ) {
        // When notifications are already enabled, neither callback runs.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            requestPermission(Manifest.permission.POST_NOTIFICATIONS) {
                if (it.allGranted()) {
                    onGranted()
                } else {
                    onDenied()
                }
            }
        }
    }

    companion object {
        const val PERMISSION_CODE_ANY = 900
    }
}
