/*
 * Holds buildNotification, which creates a HeartRateSessionNotificationManager's notification
 * builder from its context and resource retriever.
 */
package velrato.android.features.heartrate.domain.notification

import androidx.core.app.NotificationCompat
import dagger.MembersInjector
import dagger.internal.DaggerGenerated
import dagger.internal.QualifierMetadata
import velrato.android.common.domain.notification.NotificationType
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

@DaggerGenerated
@QualifierMetadata
class HeartRateSessionNotificationManager_MembersInjector : MembersInjector<HeartRateSessionNotificationManager> {

  override fun injectMembers(instance: HeartRateSessionNotificationManager) {
    // The component sets the fields itself and then calls buildNotification.
    throw NullPointerException()
  }

  companion object {
    /** Builds the ongoing heart rate notification; needs every field set. */
    @JvmStatic
    fun buildNotification(manager: HeartRateSessionNotificationManager) {
      // Takes the channel for the HEART_RATE notification type, which the builder requires.
      val channelId = NotificationType.HEART_RATE.getNotificationChannel()
      // Ongoing and not auto-cancelled, so the notification stays up through the session.
      // Only-alert-once keeps the frequent text updates from alerting again. The title is fixed
      // here, while updateNotification changes only the text.
      manager.builder = NotificationCompat.Builder(manager.context, channelId).setSmallIcon(R.drawable.ic_heart_rate).setOngoing(true).setAutoCancel(false).setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory("workout").setContentTitle(manager.resourceRetriever.getString(R.string.heart_rate_tracking))
    }
  }
}
