/*
 * Keeps the ongoing heart rate notification current. buildNotification in the members injector
 * fills builder. After that, each updateNotification call writes the session's latest heart rate
 * into the builder's text and reposts the notification under one fixed id.
 */
package velrato.android.features.heartrate.domain.notification

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The ongoing notification of a heart rate session, showing the latest heart rate; builder is set
 * by HeartRateSessionNotificationManager_MembersInjector.buildNotification before it is read.
 */
class HeartRateSessionNotificationManager @Inject constructor() {

    companion object {
        /**
         * The id is fixed, so each notify replaces the earlier notification instead of adding
         * another.
         */
        const val NOTIFICATION_ID = 192674
    }

    @Inject lateinit var context: Context
    @Inject lateinit var notificationManager: NotificationManager
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var userDetails: UserDetails

    /**
     * Reading it before buildNotification has run throws, as it is lateinit.
     */
    lateinit var builder: NotificationCompat.Builder

    /** Shows the session's latest heart rate, or the plain title while none was measured. */
    fun updateNotification(sessionState: HeartRateSessionState) {
        val text = sessionState.heartRate?.let { resourceRetriever.getString(R.string.heart_rate_session_bpm, it) }
            ?: resourceRetriever.getString(R.string.heart_rate_tracking)
        // The shared builder is changed in place, so this text carries into later builds.
        builder.setContentText(text)
        notificationManager.notify(NOTIFICATION_ID, builder.build())
    }
}
