/*
 * Lays the diary out in a two-column grid, choosing each position's span from the adapter's
 * current items.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayItem

/**
 * Two columns: a day item off the full grid (a day's header and its first entry) takes one
 * column, every other item the whole row.
 */
class DiaryGridLayoutManager(context: Context, adapter: DiaryAdapter) : GridLayoutManager(context, SPAN_COUNT) {

    init {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // getOrNull keeps a position past the end of the list from throwing; such a
                // position, like any non-day item or full-grid day item, spans both columns.
                val item = adapter.items.getOrNull(position)
                return if (item is DiaryDayItem && !item.isFullGrid()) 1 else SPAN_COUNT
            }
        }
    }

    companion object {
        private const val SPAN_COUNT = 2
    }
}
