/*
 * Fetches the notifications with the suspend requester under runBlocking inside call, so the
 * subscribing thread waits. It then hands them to replaceNotifications and emits that method's
 * count.
 */
package velrato.android.virtuagym.domain.sync.task.notification

import kotlinx.coroutines.runBlocking
import rx.Single
import rx.SingleSubscriber
import velrato.android.virtuagym.domain.api.notification.requester.NotificationRequester
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper
import javax.inject.Inject

/**
 * Downloads the user's notifications and stores them; emits the count stored.
 */
class DownloadNotifications @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var notificationRequester: NotificationRequester

    @Inject
    lateinit var notificationDataMapper: NotificationDataMapper

    override fun call(subscriber: SingleSubscriber<in Number>) {
        try {
            val notifications = runBlocking { notificationRequester.getNotifications() }
            // If the request throws, replaceNotifications is never called, so the stored
            // notifications stay as they were and the Exception goes to onError.
            subscriber.onSuccess(notificationDataMapper.replaceNotifications(notifications))
        } catch (e: Exception) {
            subscriber.onError(e)
        }
    }
}
