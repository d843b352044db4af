package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import velrato.android.common.presentation.widget.recyclerview.moveable.MovableItemTouchHelperCallback

/**
 * The training day list's drag callback: its drags are started from a handle, not by a long press.
 */
class TrainingDetailsListItemDragTouchHelperCallback(listener: Listener) : MovableItemTouchHelperCallback(listener)
