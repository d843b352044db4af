package velrato.android.virtuagym.presentation.screen.home.community

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import javax.inject.Inject

/**
 * Tells the community tab that its feed changed (a post was composed), so it loads again. The
 * subject lives in the companion object, so every bus instance reaches the same subscribers.
 */
class HomeCommunityBus @Inject constructor() : RxBus() {

    companion object {
        @JvmField
        val refreshRequested: PublishSubject<Unit> = PublishSubject.create()
    }

    fun requestRefresh() = refreshRequested.onNext(Unit)

    fun subscribeRefresh(action: Action1<in Unit>): Subscription = subscribe(refreshRequested, action)
}
