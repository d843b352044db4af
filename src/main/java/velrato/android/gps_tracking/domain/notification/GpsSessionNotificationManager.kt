/*
 * Posts and updates one ongoing notification under a fixed id, so each showNotification call
 * replaces the previous one instead of adding another. The builder is prepared by
 * buildNotification from this object's injected fields and is reused across calls. Each call
 * changes only its title and tap target.
 */
package velrato.android.gps_tracking.domain.notification

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * The ongoing notification of a GPS tracking session; builder is set by
 * GpsSessionNotificationManager_MembersInjector.buildNotification before it is read.
 */
class GpsSessionNotificationManager @Inject constructor() {

    companion object {
        const val NOTIFICATION_ID = 192675
    }

    @Inject lateinit var context: Context
    @Inject lateinit var notificationManager: NotificationManager
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var primaryColor: PrimaryColor

    /**
     * Reading it before buildNotification has run throws UninitializedPropertyAccessException.
     */
    lateinit var builder: NotificationCompat.Builder

    /** Shows the notification under the title; tapping it opens the activity of the intent. */
    fun showNotification(title: String, intent: Intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls with matching intents reuse
        // one PendingIntent and refresh its extras; FLAG_IMMUTABLE keeps receivers from altering
        // it.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder.setContentTitle(title).setContentIntent(pendingIntent)
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }
}
