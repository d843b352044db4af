// Stand-in for AndroidX Paging 3 (not served): only the members the app calls. A PagingSource loads
// pages by key; PagingData carries the source and its config; PagingDataAdapter loads the first page
// on submitData and the next one when a row near the end is bound, and reports load states.
package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

abstract class PagingSource<Key : Any, Value : Any> {

    sealed class LoadParams<Key : Any>(val key: Key?, val loadSize: Int) {
        class Refresh<Key : Any>(key: Key?, loadSize: Int) : LoadParams<Key>(key, loadSize)
        class Append<Key : Any>(key: Key, loadSize: Int) : LoadParams<Key>(key, loadSize)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Page<Key : Any, Value : Any>(val data: List<Value>, val prevKey: Key?, val nextKey: Key?) : LoadResult<Key, Value>()
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
    }

    private val invalidatedCallbacks = mutableListOf<() -> Unit>()

    var invalid = false
        private set

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    /** Asks for a new source: the pager then hands on fresh data loaded from the first page. */
    fun invalidate() {
        if (invalid) return
        invalid = true
        invalidatedCallbacks.toList().forEach { it() }
    }

    fun registerInvalidatedCallback(onInvalidatedCallback: () -> Unit) {
        invalidatedCallbacks.add(onInvalidatedCallback)
    }

    open fun getRefreshKey(state: PagingState<Key, Value>): Key? = null
}

class PagingState<Key : Any, Value : Any>(val pages: List<PagingSource.LoadResult.Page<Key, Value>>, val config: PagingConfig)

/**
 * enablePlaceholders is kept but never read, and no placeholders are ever counted, where Paging 3
 * can count not-yet-loaded rows as placeholders.
 */
class PagingConfig(val pageSize: Int, val prefetchDistance: Int = pageSize, val enablePlaceholders: Boolean = true,
                   val initialLoadSize: Int = pageSize * 3)

class PagingData<T : Any> internal constructor(internal val loader: (suspend (key: Any?, size: Int) -> PagingSource.LoadResult<Any, T>)?,
                                               internal val config: PagingConfig) {
    companion object {
        fun <T : Any> empty(): PagingData<T> = PagingData(null, PagingConfig(1))
    }
}

class Pager<Key : Any, Value : Any>(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    /** Each generation has a fresh source; an invalidated source starts the next generation. */
    val flow: Flow<PagingData<Value>> = channelFlow {
        while (true) {
            // Each new source refreshes from initialKey. getRefreshKey is never consulted, whereas
            // Paging 3 asks the old source for a key to reload around the current position.
            val source = pagingSourceFactory()
            val invalidated = CompletableDeferred<Unit>()
            source.registerInvalidatedCallback { invalidated.complete(Unit) }
            @Suppress("UNCHECKED_CAST")
            send(PagingData<Value>({ key, size ->
                val params: PagingSource.LoadParams<Key> = if (key == null) PagingSource.LoadParams.Refresh(initialKey, size)
                else PagingSource.LoadParams.Append(key as Key, size)
                source.load(params) as PagingSource.LoadResult<Any, Value>
            }, config))
            invalidated.await()
        }
    }
}

/** Without a multicast, the flow is handed on as it is; each collector loads its own pages. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> = this

sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached)
    object Loading : LoadState(false)
    class Error(val error: Throwable) : LoadState(false)
}

class LoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState)

class CombinedLoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState, val source: LoadStates)

class ItemSnapshotList<T>(val items: List<T>)

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(private val diffCallback: DiffUtil.ItemCallback<T>) :
    RecyclerView.Adapter<VH>() {

    private val items = mutableListOf<T>()
    private var data: PagingData<T>? = null
    private var nextKey: Any? = null
    private var job: Job? = null
    private var scope: CoroutineScope? = null
    private var refreshState: LoadState = LoadState.Loading
    private var appendState: LoadState = LoadState.NotLoading(false)
    private val listeners = mutableListOf<(CombinedLoadStates) -> Unit>()

    override fun getItemCount(): Int = items.size

    protected fun getItem(position: Int): T? {
        val loading = job?.isActive == true
        // After an append error, the next bind near the end tries the load again at once; Paging 3
        // waits for retry() instead.
        if (!loading && !appendState.endOfPaginationReached && position >= items.size - (data?.config?.prefetchDistance ?: 0)) {
            loadNext(false)
        }
        return items.getOrNull(position)
    }

    fun peek(index: Int): T? = items.getOrNull(index)

    fun snapshot(): ItemSnapshotList<T> = ItemSnapshotList(items.toList())

    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        job?.cancel()
        data = pagingData
        scope = lifecycle.coroutineScope
        nextKey = null
        // The list is cleared and reloaded from scratch, and diffCallback is never used, where
        // Paging 3 diffs the old and new generations so rows keep their place.
        items.clear()
        notifyDataSetChanged()
        appendState = LoadState.NotLoading(pagingData.loader == null)
        refreshState = if (pagingData.loader == null) LoadState.NotLoading(true) else LoadState.Loading
        dispatch()
        if (pagingData.loader != null) loadNext(true)
    }

    private fun loadNext(first: Boolean) {
        val loader = data?.loader ?: return
        val config = data!!.config
        val s = scope ?: return
        // A page asked for while a row binds comes after the bind (posted): the list may not change during its layout.
        job = s.launch(if (first) EmptyCoroutineContext else Dispatchers.Main) {
            if (!first) { appendState = LoadState.Loading; dispatch() }
            when (val result = loader(if (first) null else nextKey, if (first) config.initialLoadSize else config.pageSize)) {
                is PagingSource.LoadResult.Page -> {
                    val start = items.size
                    items.addAll(result.data)
                    notifyItemRangeInserted(start, result.data.size)
                    nextKey = result.nextKey
                    val end = LoadState.NotLoading(result.nextKey == null)
                    if (first) refreshState = LoadState.NotLoading(false)
                    appendState = end
                }
                is PagingSource.LoadResult.Error -> {
                    if (first) refreshState = LoadState.Error(result.throwable) else appendState = LoadState.Error(result.throwable)
                }
            }
            dispatch()
        }
    }

    private fun dispatch() {
        // Prepend is always reported as finished. prevKey is never loaded, where Paging 3 loads
        // earlier pages as the list scrolls toward its start.
        val states = CombinedLoadStates(refreshState, LoadState.NotLoading(true), appendState,
            LoadStates(refreshState, LoadState.NotLoading(true), appendState))
        listeners.toList().forEach { it(states) }
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.add(listener)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.remove(listener)
    }
}
