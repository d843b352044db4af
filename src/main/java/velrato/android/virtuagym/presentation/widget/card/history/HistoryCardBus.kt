/*
 * Passes day taps from the day views to the presenter through one static publish subject. Each day
 * view and the presenter get their own bus instance, but they still share the same stream.
 */
package velrato.android.virtuagym.presentation.widget.card.history

import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.common.data.RxBus
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardItem
import javax.inject.Inject

/**
 * Carries the taps on the history card's days from the day views to the card's presenter.
 */
class HistoryCardBus @Inject constructor() : RxBus() {

    fun publishItemClicked(item: HistoryCardItem) {
        sItemClicked.onNext(item)
    }

    /**
     * A publish subject replays nothing, so taps published before this subscription never reach
     * it.
     */
    fun subscribeItemClicked(action: Action1<HistoryCardItem>): Subscription = subscribe(sItemClicked, action)

    companion object {
        // Shared by every bus instance: the day views and the presenter each get their own bus.
        private val sItemClicked: PublishSubject<HistoryCardItem> = PublishSubject.create()
    }
}
