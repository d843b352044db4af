/*
 * A FitnessSyncWorker subclass that, for a logged-in user, runs two uploads in turn: plans with
 * activities, then body metrics. An error in the first skips the second, and the base class
 * reports that error on the sync bus. A logged-out user gets an empty list and a finished count of
 * 0.
 */
package velrato.android.virtuagym.domain.sync.worker

import velrato.android.virtuagym.data.injection.Injector
import android.content.Context
import androidx.work.WorkerParameters
import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.sync.plan.SendPlanAndActivitiesSyncTask
import velrato.android.common.domain.UserDetails
import velrato.android.features.progress.domain.sync.bodymetric.SendBodyMetricSyncTask
import javax.inject.Inject

/**
 * Sends what a challenge counts (activities, body metrics) so its standings are up to date.
 */
class FitnessChallengeUpdateSyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    init {
        Injector.component().inject(this)
    }

    @Inject
    lateinit var sendBodyMetricSyncTask: SendBodyMetricSyncTask

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var sendPlanAndActivitiesSyncTask: SendPlanAndActivitiesSyncTask

    /**
     * The login state is read only once, when doWork asks for the list at the start of a run.
     */
    override fun createSyncSingles(): List<Single<out Number>> =
        if (!userDetails.isLoggedIn) emptyList() else listOf(sendPlanAndActivitiesSyncTask.createSyncSingle(), sendBodyMetricSyncTask.createSyncSingle())
}
