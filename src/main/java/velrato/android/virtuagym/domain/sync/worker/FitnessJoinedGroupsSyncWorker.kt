/*
 * The single task runs whether or not a user is logged in, because unlike most subclasses this one
 * has no UserDetails check. doWork still returns retry when offline and reports the task's count
 * or error on the sync bus.
 */
package velrato.android.virtuagym.domain.sync.worker

import velrato.android.virtuagym.data.injection.Injector
import android.content.Context
import androidx.work.WorkerParameters
import rx.Single
import velrato.android.virtuagym.domain.sync.task.group.JoinedGroupsSyncTask
import javax.inject.Inject

/**
 * Downloads the groups the user joined.
 */
class FitnessJoinedGroupsSyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    init {
        Injector.component().inject(this)
    }

    @Inject
    lateinit var joinedGroupsSyncTask: JoinedGroupsSyncTask

    override fun createSyncSingles(): List<Single<out Number>> = listOf(joinedGroupsSyncTask.createSyncSingle())
}
