/*
 * Exposes the stream of user-row taps through a subscription helper over a companion
 * PublishSubject.
 */
package velrato.android.virtuagym.presentation.screen.userlist

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import javax.inject.Inject

/**
 * Carries the taps on user rows; the subject is shared by every bus instance, so the rows and
 * the screens need not hold the same bus.
 */
class UserListBus @Inject constructor() : RxBus() {

    /**
     * Wraps the Kotlin lambda in an Action1 for RxBus.subscribe. The caller owns the returned
     * Subscription and must unsubscribe it to stop receiving taps.
     */
    fun subscribeToUserClicks(action: (UserListItem) -> Unit): Subscription =
        subscribe(clicks, Action1<UserListItem> { action(it) })

    companion object {
        // A PublishSubject replays nothing: a subscriber only sees taps made after it subscribed.
        // @JvmField makes this a plain static field for Java callers.
        @JvmField
        val clicks: PublishSubject<UserListItem> = PublishSubject.create()
    }
}
