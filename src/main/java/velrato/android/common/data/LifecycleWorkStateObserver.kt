package velrato.android.common.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo

import velrato.android.common.domain.sync.worker.SyncWorker

class LifecycleWorkStateObserver(
        private val workInfos: LiveData<List<WorkInfo>>,
        private val onSuccess: () -> Unit,
        private val onFailure: ((failure: SyncWorker.SyncFailure) -> Unit)?,
        private val onUpdate: ((workInfo: WorkInfo) -> Unit)?
) : Observer<List<WorkInfo>> {

    // Keep a record of states that already have been handled,
    // so every state is handled only once.
    private val handledStates = LinkedHashSet<WorkInfo.State>()

    override fun onChanged(infos: List<WorkInfo>) {
        infos.forEach {
            // Each WorkInfo state triggers at most one callback over this observer's lifetime,
            // even if later emissions repeat it.
            if (!handledStates.contains(it.state)) {
                handledStates.add(it.state)
                when {
                    it.state == WorkInfo.State.SUCCEEDED -> {
                        onSuccess()
                        // This observer is only meant to observe a single
                        // state changes event, so we remove it
                        this.workInfos.removeObserver(this)
                    }
                    // BLOCKED counts as a failure here, so a blocked work request ends observation
                    // just like a failed or cancelled one.
                    it.state == WorkInfo.State.FAILED ||
                            it.state == WorkInfo.State.CANCELLED ||
                            it.state == WorkInfo.State.BLOCKED -> {
                        onFailure?.invoke(SyncWorker.SyncFailure(it.outputData))
                        // This observer is only meant to observe a single
                        // state changes event, so we remove it
                        this.workInfos.removeObserver(this)
                    }
                    else -> {
                        // Only states other than these terminal and blocked ones reach onUpdate,
                        // each one once.
                        onUpdate?.invoke(it)
                    }
                }
            }
        }
    }

}
