/*
 * Lets callers react once to the outcome of the sync work. A LifecycleWorkStateObserver gets this
 * LiveData, both callbacks and a null. observeForever keeps it registered with no lifecycle owner
 * until it is removed.
 */
package velrato.android.common.extensions

import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import velrato.android.common.data.LifecycleWorkStateObserver
import velrato.android.common.domain.sync.worker.SyncWorker

/**
 * Calls onSuccess once the sync work succeeds, or onFailure once it fails, is cancelled or
 * blocked; then stops observing.
 */
fun LiveData<List<WorkInfo>>.observeSyncResult(
    onSuccess: () -> Unit,
    onFailure: ((SyncWorker.SyncFailure) -> Unit)? = null
) {
    observeForever(LifecycleWorkStateObserver(this, onSuccess, onFailure, null))
}
