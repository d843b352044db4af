/*
 * Forwards the four cardio data clicks (rest, duration, distance and speed) from a
 * CardioDataCollectionView to the holder's advance-state listener, passing along the holder's
 * item.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView

/**
 * Each callback reads holder.item when the click happens, so it reports the item bound at that
 * moment. Nothing is forwarded while onAdvanceStateClickedListener is null.
 */
class CardioDataListener(private val holder: TrainingDetailsActivityItemViewHolder) : CardioDataCollectionView.Listener {

    override fun onRestClick() {
        holder.onAdvanceStateClickedListener?.onCardioRestClicked(holder.item)
    }

    override fun onDurationClick() {
        holder.onAdvanceStateClickedListener?.onCardioDurationClicked(holder.item)
    }

    override fun onDistanceClick() {
        holder.onAdvanceStateClickedListener?.onCardioDistanceClicked(holder.item)
    }

    override fun onSpeedClick() {
        holder.onAdvanceStateClickedListener?.onCardioSpeedClicked(holder.item)
    }
}
