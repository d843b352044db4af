/*
 * Holds the per-row state for one notification list item: the view to style, the notification it
 * shows, an injected deeplink handler and data mapper, and a set of subscriptions. The view holder
 * fills in view and notification on each bind, and it clears the subscriptions on unbind.
 */
package velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.presenter

import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class NotificationItemPresenter @Inject constructor() : Any() {

    /**
     * Both view and notification are lateinit, so reading either before the first bind assigns it
     * throws.
     */
    lateinit var view: View

    @Inject
    lateinit var deeplinkHandler: DeeplinkHandler

    @Inject
    lateinit var notificationDataMapper: NotificationDataMapper

    lateinit var notification: Notification

    /** The row's notification (the click handler's name for it). */
    val item: Notification
        get() = notification
    /**
     * Clearing this set keeps it usable, so the same presenter can be used again after the holder
     * is rebound.
     */
    val subscriptions = CompositeSubscription()

    interface View {
        fun showRead()
        fun showUnread()

        // By default this does the same as showRead.
        fun showAsRead() = showRead()
    }

}
