/*
 * Event bus with a single Unit event: publishActivateClient emits on a shared publish subject, and
 * subscribeActivateClient registers an action on that subject through the base bus. A publish
 * subject keeps no history, so only the subscribers present at the moment of publishing receive
 * the event.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.activateclient

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Carries the coach's request to activate the selected client from the card to the screen that
 * sends the invitation.
 */
class ActivateClientBus @Inject constructor() : RxBus() {

    fun publishActivateClient() {
        sActivateClient.onNext(Unit)
    }

    fun subscribeActivateClient(action: Action1<Unit>): Subscription = subscribe(sActivateClient, action)

    companion object {
        // Shared by every bus instance: the card and the screen each get their own bus.
        private val sActivateClient: PublishSubject<Unit> = PublishSubject.create()
    }
}
