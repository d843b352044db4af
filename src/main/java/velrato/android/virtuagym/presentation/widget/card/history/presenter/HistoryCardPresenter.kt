/*
 * Loads the week through the model and hands it to the view together with the largest daily total.
 * It also forwards taps from the bus to a multiplexed callback. The view must be set before
 * loadData completes; HistoryCard sets it in initView and subscribes there too.
 */
package velrato.android.virtuagym.presentation.widget.card.history.presenter

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.history.HistoryCardBus
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardItem
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardModel
import javax.inject.Inject

/**
 * Presenter of the history card: loads the last week per day; a tapped day opens the diary on
 * that day (MultiplexedCallback case 13).
 */
class HistoryCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var model: HistoryCardModel
    @Inject lateinit var historyCardBus: HistoryCardBus
    @Inject lateinit var navigator: Navigator

    lateinit var view: View
    val subscriptions = CompositeSubscription()

    /**
     * Reaches through the model into the repository's injected user details, so both must be
     * injected before this is called.
     */
    fun isCoach(): Boolean = model.repository.userDetails.isCoach()

    fun subscribeToClicks() {
        // Each call adds another subscription to the composite, so calling it twice handles every
        // tap twice.
        subscriptions.add(historyCardBus.subscribeItemClicked(Action1 { MultiplexedCallback(this, 13).call(it) }))
    }

    fun loadData() {
        presenterScope.launch {
            val items = model.getLastWeek()
            // maxOf throws on an empty list, but getLastWeek always returns seven items. For
            // example, totals of 2, 4 and zeros give 4.
            view.showItems(items, items.maxOf { it.totalCount })
        }
    }

    interface View {
        /** [maxCount] is the largest day's total, the height of a full bar. */
        fun showItems(items: List<HistoryCardItem>, maxCount: Int)
    }
}
