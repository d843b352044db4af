/*
 * Passes the selected content type position from the compose row to the community feed through a
 * static PublishSubject. The sender calls sendContentTypeSelected, and the listener calls
 * subscribeContentTypeSelected, which hands the subject and the action to RxBus.subscribe.
 */
package velrato.android.virtuagym.presentation.screen.home.community

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Tells the community tab which content its feed shows, as the compose row's content type selector
 * picked it (the selector's position), so the feed loads again. The subject lives in the companion
 * object, so every bus instance reaches the same subscribers.
 */
class HomeCommunityBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val contentTypeSelected: PublishSubject<Int> = PublishSubject.create()
    }

    fun sendContentTypeSelected(position: Int) = contentTypeSelected.onNext(position)

    /**
     * A PublishSubject replays nothing, so a listener that subscribes after a selection never sees
     * that selection.
     */
    fun subscribeContentTypeSelected(action: Action1<in Int>): Subscription = subscribe(contentTypeSelected, action)
}
