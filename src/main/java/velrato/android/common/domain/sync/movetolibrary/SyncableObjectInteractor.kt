/*
 * Supplies the lists a SyncTask pushes, each empty unless overridden; SyncTask calls
 * fetchChangesSince without a page, so page stays null there.
 */
package velrato.android.common.domain.sync.movetolibrary

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
abstract class SyncableObjectInteractor<Syncable : SyncableObject> {

    open suspend fun getDeletedItems(): List<Syncable> = emptyList()

    open suspend fun getUpdatedItems(): List<Syncable> = emptyList()

    open suspend fun getUnsyncedItems(): List<Syncable> = emptyList()

    abstract fun fetchChangesSince(since: Long, page: Long? = null)
}
