/*
 * Sets only the bottom offset of each row's rectangle and leaves the other sides at zero.
 */
package velrato.android.common.presentation.widget.recyclerviewdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts a vertical space of spaceHeight pixels below each item; below the last one only with includeLast. */
class VerticalSpaceItemDecoration(private val spaceHeight: Int, private val includeLast: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items and includeLast false, positions 0 to 3 get the space and position 4 gets
        // none.
        if (includeLast || position != state.itemCount - 1) {
            outRect.bottom = spaceHeight
        }
    }
}
