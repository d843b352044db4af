/*
 * Holds the screen's state in a Compose mutable state and records every answer through setResult.
 * setResult writes the pref and copies the result into the state, so the screen recomposes. A
 * request goes through PermissionRequester with a grant callback and a denial callback, and skip
 * counts as a plain denial. Navigation is left to the two callbacks the activity sets.
 */
package velrato.android.features.notifications.presentation

import android.Manifest
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModel
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.features.notifications.model.NotificationPermissionState
import javax.inject.Inject

/**
 * Asks for the notification permission and keeps the answer in the "notification_permission" pref,
 * which PermissionChecker reads before asking again: "granted", "denied" (asked again later), or
 * "permanently_denied" once the system no longer shows its dialog.
 */
class NotificationPermissionViewModel @Inject constructor() : ViewModel() {

    fun interface HomeNavigator {
        fun openHome()
    }

    fun interface ProNavigator {
        fun openPro()
    }

    @Inject
    lateinit var permissionRequester: PermissionRequester

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var accentColor: AccentColor

    lateinit var homeNavigator: HomeNavigator

    lateinit var proNavigator: ProNavigator

    /**
     * Lazy because userDetails is injected only after construction, so the first state read must
     * come after injection.
     */
    private val state by lazy {
        mutableStateOf(NotificationPermissionState(isInFoodApp = userDetails.isFoodApp(), isUserPro = userDetails.isPro()))
    }

    /**
     * Reading state.value inside a composable subscribes the caller, so it recomposes on each
     * setResult.
     */
    @Composable
    fun collectState(): NotificationPermissionState = state.value

    fun currentState(): NotificationPermissionState = state.value

    fun onNotificationPermissionRequested() {
        val activity = permissionRequester.activity
        permissionRequester.requestNotificationPermission(activity, { setResult("granted") }) {
            // After a denial, the rationale check is true while the system would still show its
            // dialog; a false result is taken as permanent.
            val mayAskAgain = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)
            setResult(if (mayAskAgain) "denied" else "permanently_denied")
        }
    }

    fun skip() {
        setResult("denied")
    }

    private fun setResult(result: String) {
        // The pref is written before the state changes, so it is already stored by the time the
        // screen reacts.
        VelratoAppBase.prefs.putString("notification_permission", result)
        state.value = state.value.copy(permissionResult = result)
    }
}
