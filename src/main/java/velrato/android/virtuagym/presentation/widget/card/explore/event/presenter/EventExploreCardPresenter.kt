/*
 * Loads the next classes for the event explore card and opens a class's detail when its row is
 * tapped. The card assigns view in initView() and calls loadData(). Both results and failures end
 * in one of the two View methods.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.event.presenter

import androidx.lifecycle.Lifecycle
import rx.subscriptions.CompositeSubscription
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.explore.event.model.EventExploreItemInteractor
import javax.inject.Inject

/** Loads the club's next classes for the event explore card; "show all" (dispatcher action 9) opens the schedule. */
class EventExploreCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle
    @Inject lateinit var itemInteractor: EventExploreItemInteractor
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View
    val subscriptions = CompositeSubscription()

    fun loadData() {
        // Each call adds another subscription to subscriptions without removing earlier ones.
        subscriptions.add(itemInteractor.getUpcomingEvents(EVENT_COUNT).applySchedulers().subscribe({ events ->
            if (events.isEmpty()) view.showEmpty() else view.showEvents(events)
        }, { error ->
            Logger.logException(error)
            // A failure is logged and shown as the empty state, so the card looks the same as when
            // no classes are found.
            view.showEmpty()
        }))
    }

    fun onEventClicked(event: ScheduleEvent) {
        // An event without an activity definition, or whose definition has no id, passes 0 as the
        // activity id.
        navigator.openScheduleEventDetail(event.eventId, event.activityDefinition?.id?.toLong() ?: 0L)
    }

    interface View {
        fun showEvents(events: List<ScheduleEvent>)
        fun showEmpty()
    }

    companion object {
        private const val EVENT_COUNT = 3
    }
}
