/*
 * Routes each emitted item to one player-controls presenter action, chosen by the integer `action`
 * fixed at construction. The item is cast to the type that branch expects, so the emitting stream
 * and the action code have to agree. Codes 1 to 4 and 0 each have their own branch, and every
 * other code is treated as a strength item. Code 4 subscribes further, and that subscription is
 * added to the presenter's subscription handler.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import android.util.Pair
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.common.extensions.applySchedulers
import velrato.android.ui.activity.domain.activityplayer.ActivityPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.ActivityRestPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.CardioActivityPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.StrengthActivityPlaylistItem
import kotlinx.coroutines.launch
import rx.functions.Action1

class ActivityPlayerControlsSubscriber(presenter: ActivityPlayerControlsPresenter, action: Int) :
    Action1<Any?> {

    private val action: Int = action
    private val presenter: ActivityPlayerControlsPresenter = presenter

    /**
     * If the item is not of the type the branch casts to, the call throws ClassCastException. A
     * null item also fails every cast.
     */
    override fun call(item: Any?) {
        when (action) {
            1 -> {
                val info = item as ActivityInfo
                // Only the activity is copied onto the current playlist item; the rest of that
                // item's info stays as it is.
                presenter.playlist.currentItem().activityInfo.activity = info.activity

                // Checking `isRunning` keeps repeated emissions from restarting a timer that is
                // already running. A definition that is not time based never starts it here.
                if (!presenter.playerTimer().isRunning && info.definition.isTimeBased()) {
                    presenter.playerTimer().start()
                }
            }
            2 -> presenter.playCardioItem(item as CardioActivityPlaylistItem)
            3 -> presenter.presenterScope.launch {
                presenter.onEndOfPlaylist()
            }
            4 -> {
                // The pair is treated as (finished item, newly active item).
                val pair = item as Pair<ActivityPlaylistItem, ActivityPlaylistItem>
                val previousItem = pair.first
                val activeItem = pair.second

                // This is -1 when no loaded activity matches the active item's id. A null activity
                // on either side throws.
                val currentPosition = presenter.activityInfos.indexOfFirst {
                    it.activity!!.id == activeItem.activityInfo.activity!!.id
                }

                // `onEndOfPlaylistItem` runs only after `finishItem` emits. The index passed to it
                // was computed before that call.
                val subscription = presenter.finishItem(previousItem)
                    .applySchedulers()
                    .subscribeOnNext {
                        presenter.onEndOfPlaylistItem(previousItem, activeItem, currentPosition)
                    }

                presenter.subscriptionHandler.add(subscription)
            }
            0 -> presenter.playRestItem(item as ActivityRestPlaylistItem)
            else -> presenter.playStrengthItem(item as StrengthActivityPlaylistItem)
        }
    }
}
