/*
 * Builds the notification for the heart-rate tracking ANT session and stores the builder in the
 * given manager. The manager's context and resource retriever must already be injected, because
 * buildNotification reads both.
 */
package velrato.android.features.devices.domain.ant.session

import androidx.core.app.NotificationCompat
import dagger.MembersInjector
import dagger.internal.DaggerGenerated
import dagger.internal.QualifierMetadata
import velrato.android.common.domain.notification.NotificationType
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

@DaggerGenerated
@QualifierMetadata
class AntSessionNotificationManager_MembersInjector : MembersInjector<AntSessionNotificationManager> {
  
  override fun injectMembers(instance: AntSessionNotificationManager) {
    throw NullPointerException()
  }

  companion object {
    @JvmStatic
    fun buildNotification(manager: AntSessionNotificationManager) {
      // The channel comes from the HEART_RATE notification type.
      val notGroupChallengeNotificationChannelId = NotificationType.HEART_RATE.getNotificationChannel()
      // Ongoing and not auto-cancelled, so the user cannot swipe it away or dismiss it by tapping.
      // It alerts only once, so later updates stay silent. The empty vibration pattern means it
      // never vibrates. It has high priority, the "workout" category, and a title and text taken
      // from string resources.
      manager.notificationBuilder = NotificationCompat.Builder(manager.context, notGroupChallengeNotificationChannelId).setSmallIcon(R.drawable.ic_heart_rate).setOngoing(true).setAutoCancel(false).setOnlyAlertOnce(true).setVibrate(longArrayOf()).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory("workout").setContentTitle(manager.resourceRetriever.getString(R.string.heart_rate_tracking)).setContentText(manager.resourceRetriever.getString(R.string.ant_hub_session))
    }
  }
}
