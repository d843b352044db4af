/*
 * Stands between a view and handler code picked by the integer type, casting target to the class
 * that type needs, and returns whether the touch was consumed.
 */
package velrato.android.common.presentation.widget.confirmation.view

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem.ActionMode
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder

/**
 * Touch listener that dispatches on type: each type expects target to be one specific class (a
 * ClassCastException otherwise). It consumes the touches it handles, so they don't reach the row.
 */
class SwitchTouchListener(
    val target: Any,
    val type: Int
) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (type) {
            // The action area of a training details row: in reorder mode a touch starts dragging
            // the row.
            1 -> {
                val holder = target as TrainingDetailsActivityItemViewHolder
                // Without a drag listener the touch is left unconsumed, so the view handles it
                // normally.
                val dragListener = holder.onDragListener ?: return false
                if (holder.item.actionMode != ActionMode.REORDER) return false
                // Only the down event starts the drag; the later move and up events are still
                // consumed, so the row reacts to no part of the gesture.
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    dragListener.onStartDrag(holder)
                }
                return true
            }
        }
        // Unknown types consume nothing.
        return false
    }
}
