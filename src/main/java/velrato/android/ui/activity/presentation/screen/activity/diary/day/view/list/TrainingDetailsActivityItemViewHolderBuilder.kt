/*
 * Holds the listeners and flags for the diary rows and hands itself to each
 * TrainingDetailsActivityItemViewHolder it builds, so one builder configures every row made from
 * it. Each listener is optional.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityActionModeViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder

/**
 * Sets up the activity rows of a diary day: besides clicks and checkboxes, long clicks, thumbnail
 * taps, dragging, taps on the sets or cardio data of the advanced row, and partial swipes.
 */
class TrainingDetailsActivityItemViewHolderBuilder : ActivityListItemViewHolderBuilder<ActivityDiaryDayItem>() {

    /**
     * Called with the row's item; LongClickListener consumes the long click only when such a
     * listener is set.
     */
    interface OnLongClickedListener {
        fun onLongClicked(item: ActivityDiaryDayItem)
    }

    interface OnThumbnailClickedListener {
        fun onThumbnailClicked(item: ActivityDiaryDayItem)
    }

    /**
     * Handles taps on the parts of an advanced row: the set callbacks name the tapped set by its
     * position, and the cardio callbacks each name one field.
     */
    interface OnAdvanceStateClickedListener {
        fun onAddSetClicked(item: ActivityDiaryDayItem)
        fun onSetClicked(item: ActivityDiaryDayItem, setPosition: Int)
        fun onSetRestClicked(item: ActivityDiaryDayItem, setPosition: Int)
        fun onCardioDurationClicked(item: ActivityDiaryDayItem)
        fun onCardioDistanceClicked(item: ActivityDiaryDayItem)
        fun onCardioSpeedClicked(item: ActivityDiaryDayItem)
        fun onCardioRestClicked(item: ActivityDiaryDayItem)
    }

    interface OnPartialSwipeListener {
        /** A touch on the row turned into (true) or out of (false) a horizontal swipe. */
        fun onPartialSwipe(holder: TrainingDetailsActivityItemViewHolder, isSwiping: Boolean)
    }

    /** Rows can be selected in select mode. */
    var selectable = false

    var onLongClickedListener: OnLongClickedListener? = null
    var onThumbnailClickedListener: OnThumbnailClickedListener? = null
    var onDragListener: ActivityActionModeViewHolder.OnDragListener? = null
    var onAdvanceStateClickedListener: OnAdvanceStateClickedListener? = null
    var onPartialSwipeListener: OnPartialSwipeListener? = null

    /** Rows handle their own touches so a horizontal move can start a swipe. */
    var partialSwipeEnabled = false

    /**
     * Called for each new row view; the holder receives this builder along with the view.
     */
    override fun build(view: View): RecyclerView.ViewHolder = TrainingDetailsActivityItemViewHolder(view, this)
}
