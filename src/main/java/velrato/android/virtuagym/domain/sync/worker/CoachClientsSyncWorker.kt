/*
 * A FitnessSyncWorker that supplies one Single, from CoachClientSyncTask. Its fields are injected
 * in init from the app's Injector before createSyncSingles reads them.
 */
package velrato.android.virtuagym.domain.sync.worker

import velrato.android.virtuagym.data.injection.Injector
import android.content.Context
import androidx.work.WorkerParameters
import rx.Single
import velrato.android.virtuagym.domain.sync.task.coach.CoachClientSyncTask
import javax.inject.Inject

/**
 * Syncs the coach's clients: sends the ones added or changed here, then downloads them.
 */
class CoachClientsSyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    init {
        // Must run before createSyncSingles, because the lateinit field is unset until then.
        Injector.component().inject(this)
    }

    @Inject
    lateinit var coachClientSyncTask: CoachClientSyncTask

    override fun createSyncSingles(): List<Single<out Number>> = listOf(coachClientSyncTask.createSyncSingle())
}
