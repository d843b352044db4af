/*
 * Clears the notification table and first flags a stored push token as unsent, so the device
 * registration sync sends it again; returns the count from deleteAll.
 */
package velrato.android.virtuagym.domain.cleaner.task.user

import velrato.android.virtuagym.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper
import velrato.android.virtuagym.domain.db.notification.NotificationTable
import javax.inject.Inject

/**
 * Removes the user's notifications; the device's push registration counts as not sent, so it is sent again for the next user.
 */
class NotificationCleanTask @Inject constructor() {

    @Inject
    lateinit var notificationDataMapper: NotificationDataMapper

    @Inject
    lateinit var deviceRegistrationDataMapper: DeviceRegistrationDataMapper

    fun clean(): Int {
        // The sent flag only changes when a token is stored; with none, nothing is resent.
        deviceRegistrationDataMapper.resaveRegistrationData()
        return notificationDataMapper.deleteAll(NotificationTable.TABLE_NAME)
    }
}
