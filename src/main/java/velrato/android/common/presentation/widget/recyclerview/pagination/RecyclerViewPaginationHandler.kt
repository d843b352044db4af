/*
 * Hooks a scroll listener onto the list at construction and keeps a page counter that only that
 * listener and reset change.
 */
package velrato.android.common.presentation.widget.recyclerview.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page of a list when its end is scrolled into view. Pages are numbered from 0,
 * the page the screen loads itself; the next one is asked for only once, and only while every page
 * so far came full (pageSize items), since a shorter page is the last one.
 */
class RecyclerViewPaginationHandler(
    recyclerView: RecyclerView,
    private val layoutManager: LinearLayoutManager,
    private val pageSize: Int
) {

    interface NextPageListener {
        fun onNextPage(page: Int)
    }

    private var listener: NextPageListener? = null

    private var page = 0

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val itemCount = layoutManager.itemCount
                val atEnd = itemCount > 0 && layoutManager.findLastVisibleItemPosition() >= itemCount - 1
                // With pageSize 20, reaching the end of 20 items asks for page 1. Until that page
                // arrives, the check needs 40 items, so the request is not repeated. A short page
                // of 15 leaves 35 items and stops paging.
                if (atEnd && itemCount >= (page + 1) * pageSize) {
                    // The counter advances even when no listener is set, so set the listener
                    // before the list can scroll.
                    page++
                    listener?.onNextPage(page)
                }
            }
        })
    }

    fun setNextPageListener(listener: NextPageListener) {
        this.listener = listener
    }

    /** Starts again from the first page, for a list that is loaded anew. */
    fun reset() {
        // Call this when the list is emptied; otherwise the smaller item count never reaches the
        // old threshold.
        page = 0
    }
}
