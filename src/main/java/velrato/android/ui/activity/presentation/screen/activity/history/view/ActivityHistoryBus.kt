/*
 * Shared click channels. The subjects live in the companion, so every injected ActivityHistoryBus
 * instance, and Java callers through @JvmField, see the same two streams. A PublishSubject
 * delivers only to subscribers present when it emits, so clicks sent before subscribing are lost.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view

import rx.subjects.PublishSubject
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder
import javax.inject.Inject

/** Carries clicks on the bars of the history graph and on the rows of the history list to the screen. */
class ActivityHistoryBus @Inject constructor() {

    companion object {
        @JvmField
        val graphItemClicked: PublishSubject<ActivityHistoryGraphItemViewHolder.GraphItemClicked> = PublishSubject.create()

        @JvmField
        val listItemClicked: PublishSubject<ActivityHistoryListItemViewHolder.ListItemClicked> = PublishSubject.create()
    }
}
