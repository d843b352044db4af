/*
 * Reads the listener and item from the holder at each long click, so a rebound holder needs no new
 * listener.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.View

/** Long click on a diary activity row (type 0); consumed only when a listener takes it. */
class LongClickListener(private val holder: TrainingDetailsActivityItemViewHolder, private val type: Int) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val listener = holder.onLongClickedListener ?: return false
        listener.onLongClicked(holder.item)
        return true
    }
}
