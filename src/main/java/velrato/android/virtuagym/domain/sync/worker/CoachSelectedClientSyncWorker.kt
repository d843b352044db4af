package velrato.android.virtuagym.domain.sync.worker

import android.content.Context
import androidx.work.WorkerParameters
import rx.Single
import velrato.android.common.domain.UserDetails
import velrato.android.features.progress.domain.sync.bodymetric.SendBodyMetricSyncTask
import javax.inject.Inject

/**
 * Syncs the data of the client a coach works on: sends the body metrics entered for them.
 */
class CoachSelectedClientSyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    @Inject
    lateinit var sendBodyMetricSyncTask: SendBodyMetricSyncTask

    @Inject
    lateinit var userDetails: UserDetails

    override fun createSyncSingles(): List<Single<out Number>> =
        if (!userDetails.isLoggedIn) emptyList() else listOf(sendBodyMetricSyncTask.createSyncSingle())
}
