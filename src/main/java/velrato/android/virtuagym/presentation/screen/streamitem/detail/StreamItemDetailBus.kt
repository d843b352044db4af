/*
 * Wraps the shared user-click subject. subscribeToUserClicks adapts a Kotlin lambda into the
 * Action1 that the inherited RxBus subscribe takes, and returns the Subscription for the caller to
 * clear.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Carries the taps on a comment's author (the user id) to the post screen; the subject is shared
 * by every bus instance.
 */
class StreamItemDetailBus @Inject constructor() : RxBus() {

    fun subscribeToUserClicks(action: (Long) -> Unit): Subscription =
        subscribe(userClicks, Action1<Long> { action(it) })

    companion object {
        @JvmField
        val userClicks: PublishSubject<Long> = PublishSubject.create()
    }
}
