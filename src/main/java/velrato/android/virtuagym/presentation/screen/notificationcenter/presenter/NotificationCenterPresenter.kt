/*
 * Runs each load on the presenter's coroutine scope. The loader goes on, the fetch and the store
 * run together on the IO dispatcher, and the result or the failure comes back to the view. The
 * view must be assigned before reload, since it is a lateinit property.
 */
package velrato.android.virtuagym.presentation.screen.notificationcenter.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.api.notification.requester.NotificationRequester
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper
import velrato.android.virtuagym.domain.model.notification.Notification
import javax.inject.Inject

/**
 * The notification center: downloads the notifications, stores them and shows them newest first.
 */
class NotificationCenterPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var notificationRequester: NotificationRequester

    @Inject
    lateinit var notificationDataMapper: NotificationDataMapper

    lateinit var view: View

    fun reload() {
        view.showLoader()
        presenterScope.launch {
            try {
                val notifications = withContext(Dispatchers.IO) {
                    // The fetched list is written to the store before it is returned. A failing
                    // fetch therefore leaves the stored notifications untouched, and a failing
                    // store also ends in the network error.
                    notificationRequester.getNotifications().also { notificationDataMapper.replaceNotifications(it) }
                }
                view.hideLoader()
                if (notifications.isEmpty()) {
                    view.showNoContent()
                } else {
                    view.hideNoContent()
                    // Newest first by timestamp millis: stamps 500, 900 and 700 are shown as 900,
                    // 700, 500.
                    view.showNotifications(notifications.sortedByDescending { it.timeStamp.millis })
                }
            } catch (exception: Exception) {
                // The presenter does not touch the list on failure, so the rows shown before stay;
                // only the loader goes off and the error text appears.
                Logger.logException(exception)
                view.hideLoader()
                view.showNetworkError()
            }
        }
    }

    interface View {
        fun showNotifications(notifications: List<Notification>)
        fun showLoader()
        fun hideLoader()
        fun showNoContent()
        fun hideNoContent()
        fun showNetworkError()
    }
}
