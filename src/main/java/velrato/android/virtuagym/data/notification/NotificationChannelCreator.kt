/*
 * Goes over every NotificationType value and registers one channel per type at default importance.
 * The type's channel id serves both as the channel's id and as the name users see.
 */
package velrato.android.virtuagym.data.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import velrato.android.common.domain.notification.NotificationType

/**
 * Creates a notification channel for each kind of notification the app posts. Creating a channel
 * that exists already changes nothing, so this runs on every start.
 */
object NotificationChannelCreator {

    /**
     * NotificationChannel exists only from API 26, so callers must check the version before
     * calling.
     */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannels(context: Context) {
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        NotificationType.values().forEach {
            val channelId = it.getNotificationChannel()
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }
}
