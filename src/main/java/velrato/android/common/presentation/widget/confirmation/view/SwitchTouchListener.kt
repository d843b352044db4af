package velrato.android.common.presentation.widget.confirmation.view

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder

/** Shared touch listener; [kind] selects how a touch on [owner] is handled. */
class SwitchTouchListener(private val owner: Any, private val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = when (kind) {
        // A diary row's action area: pressing it in reorder mode starts dragging the row; any
        // other touch there is kept from the row.
        1 -> {
            val holder = owner as TrainingDetailsActivityItemViewHolder
            if (event.actionMasked == MotionEvent.ACTION_DOWN && holder.item.actionMode == ActivityDiaryDayItem.ActionMode.REORDER) {
                holder.onDragListener?.onStartDrag(holder)
            }
            true
        }
        else -> false
    }
}
