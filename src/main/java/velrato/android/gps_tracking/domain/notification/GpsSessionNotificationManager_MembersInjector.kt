/*
 * Holds the step that turns a notification manager's context, colour and resource retriever into
 * its reusable notification builder.
 */
package velrato.android.gps_tracking.domain.notification

import androidx.core.app.NotificationCompat
import dagger.MembersInjector
import dagger.internal.DaggerGenerated
import dagger.internal.QualifierMetadata
import velrato.android.common.domain.notification.NotificationType
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

@DaggerGenerated
@QualifierMetadata
class GpsSessionNotificationManager_MembersInjector : MembersInjector<GpsSessionNotificationManager> {

  override fun injectMembers(instance: GpsSessionNotificationManager) {
    // The component sets the fields itself and then calls buildNotification.
    throw NullPointerException()
  }

  companion object {
    /** Builds the ongoing workout notification, in the brand's primary colour; needs every field set. */
    @JvmStatic
    fun buildNotification(manager: GpsSessionNotificationManager) {
      val channelId = NotificationType.HEART_RATE.getNotificationChannel()
      // Being ongoing with auto-cancel off, the notification can't be swiped or tapped away.
      // Only-alert-once makes later notify calls with this builder update it quietly.
      // showNotification overwrites the default title set here.
      manager.builder = NotificationCompat.Builder(manager.context, channelId).setSmallIcon(R.drawable.ic_gps_tracking).setColor(manager.primaryColor.color).setOngoing(true).setAutoCancel(false).setOnlyAlertOnce(true).setPriority(NotificationCompat.PRIORITY_HIGH).setCategory("workout").setContentTitle(manager.resourceRetriever.getString(R.string.location)).setContentText(manager.resourceRetriever.getString(R.string.gps_tracking_session))
    }
  }
}
