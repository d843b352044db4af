package velrato.android.features.notifications.model

/**
 * What the notification permission screen shows: the answer so far ("none" until there is one, as
 * the "notification_permission" pref reads) and which app and user it speaks to.
 */
data class NotificationPermissionState(
    val permissionResult: String = "none",
    val isInFoodApp: Boolean = false,
    val isUserPro: Boolean = false,
)
