/*
 * onCreate fills the injected fields from the application component before any message is handled.
 * onNewToken passes each new token to the registration mapper. onMessageReceived enqueues the
 * notification sync, then builds and posts one notification on the push channel, with a tap intent
 * that launches the app.
 */
package velrato.android.virtuagym.data.notification.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.notification.NotificationType
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Receives the pushes of the platform: a new push token is kept for the device registration sync,
 * and a message is shown as a notification that opens the app with the message's data.
 */
class FcmMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    override fun onCreate() {
        super.onCreate()
        Injector.component().inject(this)
    }

    override fun onNewToken(token: String) {
        DeviceRegistrationDataMapper().saveToken(token)
    }

    /** The platform's notifications are synced for each message; a message without a text shows nothing. */
    override fun onMessageReceived(message: RemoteMessage) {
        // Enqueued before the text check, so a data-only message without a text still triggers the
        // sync.
        syncWorkerManager.enqueueUniqueWork(FitnessSyncWorkerType.NOTIFICATION_SYNC.type)
        // The notification payload's body is used first, then the data's "message" entry.
        val text = message.notification?.body ?: message.data["message"] ?: return
        val channel = NotificationType.PUSH.getNotificationChannel()
        val manager = NotificationManagerCompat.from(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs for every message from Android 8 on; creating an existing channel keeps it and
            // only updates its name to the current string.
            manager.createNotificationChannel(NotificationChannel(channel, getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT))
        }
        // Null when the package has no launcher activity; the notification then has no tap action.
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        // Every data entry becomes a string extra of the launch intent.
        intent?.putExtras(android.os.Bundle().apply { message.data.forEach { (key, value) -> putString(key, value) } })
        val notification = NotificationCompat.Builder(this, channel)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(message.notification?.title ?: message.data["title"])
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(intent?.let { PendingIntent.getActivity(this, message.data["id"]?.toIntOrNull() ?: text.hashCode(), it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE) })
            .build()
        // A numeric data "id" is the notification id, else the text's hash. For example, id "7"
        // gives 7, and a later message with id 7 replaces the shown one. The same number is the
        // PendingIntent request code, so with FLAG_UPDATE_CURRENT the later message's extras
        // replace the earlier ones.
        manager.notify(message.data["id"]?.toIntOrNull() ?: text.hashCode(), notification)
    }
}
