/*
 * Holds the injected context and resource retriever, and the builder for the ANT session's
 * heart-rate notification.
 */
package velrato.android.features.devices.domain.ant.session

import android.content.Context
import androidx.core.app.NotificationCompat
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

class AntSessionNotificationManager @Inject constructor() {

    @Inject lateinit var context: Context
    @Inject lateinit var resourceRetriever: ResourceRetriever

    /**
     * Must be assigned, as buildNotification does, before it is read. Otherwise reading it throws.
     */
    lateinit var notificationBuilder: NotificationCompat.Builder
}
