/*
 * Lets a list ask a row holder whether swiping aside is allowed for it.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

/** A row that may be swiped aside. */
interface SwipeableViewHolder {
    fun isSwipeable(): Boolean
}
