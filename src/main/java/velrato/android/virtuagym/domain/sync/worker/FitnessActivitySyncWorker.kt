/*
 * Like the other FitnessSyncWorker subclasses, this worker injects itself in init and hands the
 * base class its task list. The Google Fit task is listed first, so it finishes before the plan
 * and activity sync starts. If it fails, the plan sync does not run in that attempt.
 */
package velrato.android.virtuagym.domain.sync.worker

import velrato.android.virtuagym.domain.sync.task.googlefit.GoogleFitSyncTask
import velrato.android.virtuagym.data.injection.Injector
import android.content.Context
import androidx.work.WorkerParameters
import rx.Single
import velrato.android.activity_core.domain.sync.plan.PlanAndActivitiesSyncTask
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * Syncs the activities with Google Fit and the plans and activities with the server.
 */
class FitnessActivitySyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    init {
        Injector.component().inject(this)
    }

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var planAndActivitiesSyncTask: PlanAndActivitiesSyncTask

    @Inject
    lateinit var googleFitSyncTask: GoogleFitSyncTask

    override fun createSyncSingles(): List<Single<out Number>> =
        if (!userDetails.isLoggedIn) emptyList() else listOf(googleFitSyncTask.createSyncSingle(), planAndActivitiesSyncTask.createSyncSingle())
}
