/*
 * A FitnessSyncWorker subclass whose init injects its fields and whose task list holds a single
 * step, the upload of plans and activities. The base class's doWork runs that step. When nobody is
 * logged in the list is empty, so the run succeeds at once with a count of 0.
 */
package velrato.android.virtuagym.domain.sync.worker

import velrato.android.virtuagym.data.injection.Injector
import android.content.Context
import androidx.work.WorkerParameters
import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.sync.plan.SendPlanAndActivitiesSyncTask
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.navigation.ExternalActionHandler
import javax.inject.Inject

/**
 * Sends the activities changed on this device, as after a recorded session.
 */
class FitnessActivityDirtySyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    /**
     * Runs in the constructor, so every injected field is set before doWork can read it.
     */
    init {
        Injector.component().inject(this)
    }

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var sendPlanAndActivitiesSyncTask: SendPlanAndActivitiesSyncTask

    override fun createSyncSingles(): List<Single<out Number>> =
        if (!userDetails.isLoggedIn) emptyList() else listOf(sendPlanAndActivitiesSyncTask.createSyncSingle())
}
