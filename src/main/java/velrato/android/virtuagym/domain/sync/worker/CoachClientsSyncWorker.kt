package velrato.android.virtuagym.domain.sync.worker

import android.content.Context
import androidx.work.WorkerParameters
import rx.Single

/**
 * Syncs the coach's clients. The client sync task is not built yet, so the run syncs nothing.
 */
class CoachClientsSyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    override fun createSyncSingles(): List<Single<out Number>> = emptyList()
}
