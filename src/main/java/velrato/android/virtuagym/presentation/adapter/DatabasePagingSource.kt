/*
 * Wraps a suspend offset/limit query for a Pager; exceptions from the query come back as
 * LoadResult.Error, so the pager shows a load error instead of crashing.
 */
package velrato.android.virtuagym.presentation.adapter

import androidx.paging.PagingSource
import androidx.paging.PagingState

/**
 * Pages rows read from the database by offset: the key is the offset, the next key is the offset
 * after the rows asked for, and a page that returns no rows ends the list.
 */
class DatabasePagingSource<T : Any>(
    private val getItems: suspend (offset: Int, limit: Int) -> List<T>
) : PagingSource<Int, T>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> = try {
        val offset = params.key ?: 0
        // Example with loadSize 20 and 45 rows: offsets 0, 20 and 40 return 20, 20 and 5 rows,
        // then offset 60 returns none and ends the list. From offset 10, the previous key clamps
        // to 0.
        val items = getItems(offset, params.loadSize)
        // A filtered page may hold fewer rows than asked for, so only an empty page ends the list.
        LoadResult.Page(items, if (offset == 0) null else maxOf(0, offset - params.loadSize),
            if (items.isEmpty()) null else offset + params.loadSize)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    // Filtered pages can hold fewer rows than asked for, so a refresh starts again from the first row.
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}
