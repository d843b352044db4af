/*
 * Pushes local changes of one object kind to a server, then pulls remote ones. syncAll runs the
 * steps in a fixed order and reads each item list from the interactor that getInteractor returns.
 * Each item goes to an open per-item hook, and runsInParallel picks forEachParallel or a plain
 * loop for each list.
 */
package velrato.android.common.domain.sync.movetolibrary

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.http.HttpResponse
import velrato.android.common.extensions.forEachParallel
import velrato.android.logging.Logger
import velrato.android.networking.api.pagination.PaginationMetaJsonModel

@StabilityInferred(parameters = 0)
abstract class SyncTask<Syncable : SyncableObject>() {

    abstract fun getInteractor(): SyncableObjectInteractor<Syncable>

    private suspend fun sendDeletedItems() {
        val items = getInteractor().getDeletedItems()
        if (runsInParallel()) {
            items.forEachParallel { sendDeletedItem(it) }
        } else {
            items.forEach {
                sendDeletedItem(it)
            }
        }
    }

    open suspend fun sendDeletedItem(syncable: Syncable) {}

    /**
     * Sends changes that haven't been synced to the server yet.
     */
    private suspend fun sendUnsyncedItems() {
        val items = getInteractor().getUnsyncedItems()
        if (runsInParallel()) {
            items.forEachParallel { sendUnsyncedItem(it) }
        } else {
            items.forEach {
                sendUnsyncedItem(it)
            }
        }
    }

    open suspend fun sendUnsyncedItem(syncable: Syncable) {}
    open suspend fun sendUpdated() {
        sendUpdatedItems()
    }

    private suspend fun sendUpdatedItems() {
        val items = getInteractor().getUpdatedItems()
        if (runsInParallel()) {
            items.forEachParallel { sendUpdatedItem(it) }
        } else {
            items.forEach {
                sendUpdatedItem(it)
            }
        }
    }

    open suspend fun sendUpdatedItem(syncable: Syncable) {}

    // Tasks whose unsynced items are sent right after this task's own unsynced items.
    open fun getChildTasks(): List<SyncTask<*>> {
        return emptyList()
    }

    open suspend fun loadPage(page: Int) {}
    open fun fetchChangesSince(since: Long) {
        getInteractor().fetchChangesSince(since)
    }

    /**
     * Example: total_results 45 and per_page 20. Page 2 gives 45 > 40, so page 3 loads; page 3
     * gives 45 > 60, false, so fetchChangesSince(since) runs. A loadPage override that calls this
     * with each response walks the pages to the last one.
     */
    suspend fun handlePagination(paginationMeta: PaginationMetaJsonModel, since: Long) {
        val moreResultsAvailable =
            paginationMeta.total_results > (paginationMeta.page * paginationMeta.per_page)
        if (moreResultsAvailable) {
            loadPage(paginationMeta.page + 1)
        } else {
            fetchChangesSince(since)
        }
    }

    /**
     * Children run one after another in list order, whatever runsInParallel returns. Only their
     * unsynced step runs here, not their deleted or updated steps.
     */
    private suspend fun sendUnsyncedChildren() {
        getChildTasks().forEach {
            it.sendUnsyncedItems()
        }
    }

    abstract fun runsInParallel(): Boolean

    /**
     * Each step is awaited before the next, so the pull started by loadPage(1) begins only after
     * every send has finished. An exception in any step skips the rest.
     */
    suspend fun syncAll() {
        sendDeletedItems()
        Logger.debug("sync", "sendDeleted done for ${javaClass}")
        sendUnsyncedItems()
        Logger.debug("sync", "sendUnsynced done for ${javaClass}")
        sendUnsyncedChildren()
        Logger.debug("sync", "sendUnsyncedChildren done for ${javaClass}")
        sendUpdated()
        Logger.debug("sync", "sendUpdated done for ${javaClass}")
        loadPage(1)
        Logger.debug("sync", "getRemoteChanges done for ${javaClass}")
    }

    /**
     * Success or any 4xx counts as final; a 503, for example, returns false.
     */
    fun HttpResponse.isNotRetryable(): Boolean {
        return isSuccessful() || statusCode in 400..499
    }
}
