/*
 * Drag start and end hooks that the reorder callback calls on holders.
 */
package velrato.android.common.presentation.widget.recyclerview.moveable

interface MovableViewHolder {
    fun onSelected()
    fun onClear()
}
