/*
 * Sets item offsets for a three-column grid. The outer edges get the full spacing, the gaps
 * between columns also equal it, and every item gets the same total horizontal inset. Only the
 * first row gets top spacing, and every item gets bottom spacing.
 */
package velrato.android.common.presentation.screen.equipmentfilter.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class FilterEquipmentItemDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    private val spanCount = 3

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        when {
            position < spanCount -> {
                // First row
                outRect.top = spacing
            }
        }
        outRect.bottom = spacing
        // Example with spacing 30: column 0 gets left 30 and right 10, column 1 gets 20 and 20,
        // column 2 gets 10 and 30. Each gap is 10+20=30, and every item loses 40 in total.
        when (column) {
            0 -> {
                // First column
                outRect.left = spacing
                outRect.right = ((1f / spanCount) * spacing).roundToInt()
            }
            spanCount - 1 -> {
                // Last column
                outRect.left =  ((1f / spanCount) * spacing).roundToInt()
                outRect.right = spacing
            }
            else -> {
                outRect.right =  ((2f / spanCount) * spacing).roundToInt()
                outRect.left =  ((2f / spanCount) * spacing.toFloat()).roundToInt()
            }
        }
    }
}
