/*
 * Handles taps on a workout history row, and the constructor used picks the action. The
 * (viewHolder, item) constructor sets type 0, which passes the item to the holder's delete
 * listener. The (item, viewHolder) constructor sets type 1, which asks the holder's navigator to
 * open a diary day.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.view

import android.view.View
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem

class WorkoutHistoryItemClickListener : View.OnClickListener {

    // 0 deletes the item, any other value opens the item's day
    val type: Int
    val viewHolder: WorkoutHistoryItemViewHolder
    val item: WorkoutHistoryItem

    /**
     * Only the argument order tells the two constructors apart, so swapping the arguments at a
     * call site turns a delete tap into an open tap.
     */
    constructor(viewHolder: WorkoutHistoryItemViewHolder, item: WorkoutHistoryItem) {
        this.type = 0
        this.viewHolder = viewHolder
        this.item = item
    }

    constructor(item: WorkoutHistoryItem, viewHolder: WorkoutHistoryItemViewHolder) {
        this.type = 1
        this.item = item
        this.viewHolder = viewHolder
    }

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val listener = viewHolder.onItemDeleteClickListener
                // The holder's delete listener must be set before a tap, because a null listener
                // makes the !! throw NullPointerException.
                listener!!.onItemDeleteClick(item)
            }
            else -> {
                val now = Timestamp.now()
                // items before today open their own day, others open today
                if (item.timestamp.isBefore(now.withTime(0, 0, 0))) {
                    // For example, an item at 18:00 yesterday is before today's 00:00:00, so
                    // yesterday opens; an item at 09:00 today is not, so today opens.
                    viewHolder.navigator.openDiaryForDay(item.timestamp)
                } else {
                    viewHolder.navigator.openDiaryForDay(now)
                }
            }
        }
    }
}
