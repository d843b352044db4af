/*
 * Holds only a field-injected NotificationMapper, usable once the injector has filled it.
 */
package velrato.android.virtuagym.domain.db.notification

import velrato.android.virtuagym.domain.model.notification.NotificationMapper
import javax.inject.Inject

/**
 * Reads the stored notifications of the notification center.
 */
class NotificationRepository @Inject constructor() {

    @Inject
    lateinit var notificationMapper: NotificationMapper
}
