/*
 * Wraps one shared publish subject that carries user ids. sendProfileChanged pushes an id to all
 * current subscribers, and a change sent while no one listens is dropped.
 */
package velrato.android.virtuagym.presentation.screen.profile

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Tells the user profile screen that the shown profile changed (followed, unfollowed, liked,
 * blocked), with the user's id, so it loads the profile again. The subject lives in the companion
 * object, so every bus instance reaches the same subscribers.
 */
class UserProfileBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val profileChanged: PublishSubject<Int> = PublishSubject.create()
    }

    fun sendProfileChanged(userId: Int) = profileChanged.onNext(userId)

    /**
     * Unsubscribing the returned subscription stops the delivery.
     */
    fun subscribeProfileChanged(action: Action1<in Int>): Subscription = subscribe(profileChanged, action)
}
