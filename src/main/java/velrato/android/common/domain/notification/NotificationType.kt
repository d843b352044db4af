/*
 * Maps each notification kind to the id of the Android notification channel it is posted on.
 */
package velrato.android.common.domain.notification

/**
 * The kinds of notification the app shows, each posted on its own channel.
 */
enum class NotificationType(private val channelId: String) {
    HEART_RATE("heart_rate"),
    REMINDER("reminder"),
    PUSH("push");

    fun getNotificationChannel(): String = channelId
}
