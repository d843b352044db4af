/*
 * Wraps one shared PublishSubject of Unit that FragmentBackStackHandler fires when Back pops its
 * entry, and subscribe hands an action to the RxBus base.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Tells the fragments that a screen's back stack handler shows (the club schedules) that their
 * back stack entry was removed, so they remove themselves. The subject lives in the companion
 * object, so every bus instance reaches the same subscribers.
 */
class FragmentBackStackHandlerBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val backStackEntryRemoved: PublishSubject<Unit> = PublishSubject.create()
    }

    /**
     * The caller owns the returned Subscription and must unsubscribe it, since the static subject
     * outlives every subscriber.
     */
    fun subscribe(action: Action1<in Unit>): Subscription = subscribe(backStackEntryRemoved, action)
}
