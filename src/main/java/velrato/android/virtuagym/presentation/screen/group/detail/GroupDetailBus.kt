/*
 * Wraps two process-wide subjects in typed subscribe methods. Producers call onNext on the
 * companion subjects directly, and the group screen subscribes through an injected instance,
 * keeping the returned Subscription.
 */
package velrato.android.virtuagym.presentation.screen.group.detail

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import javax.inject.Inject

/**
 * Carries the taps on the group header's description (the full text) and on its messages to the
 * group screen; the subjects are shared by every bus instance.
 */
class GroupDetailBus @Inject constructor() : RxBus() {

    fun subscribeToDescriptionClicks(action: (String) -> Unit): Subscription =
        subscribe(descriptionClicks, Action1<String> { action(it) })

    fun subscribeToMessageClicks(action: (StreamItem) -> Unit): Subscription =
        subscribe(messageClicks, Action1<StreamItem> { action(it) })

    companion object {
        // A PublishSubject delivers only events emitted after a subscription, so clicks made while
        // nobody is subscribed are lost.
        @JvmField
        val messageClicks: PublishSubject<StreamItem> = PublishSubject.create()

        @JvmField
        val descriptionClicks: PublishSubject<String> = PublishSubject.create()
    }
}
