/*
 * For a logged-in user, doWork runs three tasks in turn: the plan and activity upload, the body
 * metric upload, then device registration. A failure in either upload means device registration is
 * skipped for that run. A logged-out user yields an empty list and a finished count of 0.
 */
package velrato.android.virtuagym.domain.sync.worker

import velrato.android.virtuagym.domain.sync.task.fcm.deviceregistration.DeviceRegistrationSyncTask
import velrato.android.virtuagym.data.injection.Injector
import android.content.Context
import androidx.work.WorkerParameters
import rx.Single
import velrato.android.activity_core.domain.sync.plan.SendPlanAndActivitiesSyncTask
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.features.progress.domain.sync.bodymetric.SendBodyMetricSyncTask
import javax.inject.Inject

/**
 * Sends what was changed on this device when the app goes to the background; downloads nothing.
 */
class FitnessToBackgroundSyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    /**
     * Sets the injected fields before doWork reads userDetails and the tasks.
     */
    init {
        Injector.component().inject(this)
    }

    @Inject
    lateinit var sendBodyMetricSyncTask: SendBodyMetricSyncTask

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var sendPlanAndActivitiesSyncTask: SendPlanAndActivitiesSyncTask

    @Inject
    lateinit var deviceRegistrationSyncTask: DeviceRegistrationSyncTask

    override fun createSyncSingles(): List<Single<out Number>> =
        if (!userDetails.isLoggedIn) emptyList() else listOf(sendPlanAndActivitiesSyncTask.createSyncSingle(), sendBodyMetricSyncTask.createSyncSingle(),
            deviceRegistrationSyncTask.createSyncSingle())
}
