/*
 * Schedules one-off sync work through WorkManager. The sync type string serves both as the unique
 * work name and as the worker's input.
 */
package velrato.android.common.domain.sync.worker

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import javax.inject.Inject

/**
 * Queues the background sync with WorkManager, one unique work per sync type.
 */
class SyncWorkerManager @Inject constructor() {

    @Inject
    lateinit var context: Context

    /**
     * Queues the worker of the type (SyncWorker for a type that is not one of the app's syncs) as
     * the unique work named by the type, with the type in its input data; the policy says what
     * happens to a run of the same type that is still queued.
     */
    fun enqueueUniqueWork(
        type: String,
        existingWorkPolicy: ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
    ): LiveData<List<WorkInfo>> {
        val request = oneOffRequest(type)
        val workManager = WorkManager.getInstance(context)
        // Because the type is the unique name, each type has at most one pending run. With
        // REPLACE, a queued or running run of that type is cancelled in favour of the new one.
        workManager.enqueueUniqueWork(type, existingWorkPolicy, request)
        // The LiveData follows every WorkInfo under that name, so callers can observe the state of
        // the new run.
        return workManager.getWorkInfosForUniqueWorkLiveData(type)
    }

    /**
     * Queues the one-off sync of the type (replacing a queued one) and waits until WorkManager
     * holds it.
     */
    fun runOneOffSyncByTypeSynchronously(type: String) {
        // get() blocks the calling thread until the enqueue operation completes, not until the
        // sync itself finishes. A failed enqueue shows up as the exception thrown by get().
        WorkManager.getInstance(context).enqueueUniqueWork(type, ExistingWorkPolicy.REPLACE, oneOffRequest(type)).result.get()
    }

    /**
     * When workerClassOf gives null for the type, the common SyncWorker runs instead.
     */
    private fun oneOffRequest(type: String): OneTimeWorkRequest =
        OneTimeWorkRequest.Builder(FitnessSyncWorkerType.workerClassOf(type) ?: SyncWorker::class.java)
            .setInputData(Data.Builder().putString(KEY_TYPE, type).build())
            .build()

    companion object {
        // The key under which the type is stored in the worker's input data.
        const val KEY_TYPE = "type"
    }
}
