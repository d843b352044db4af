/*
 * A FitnessSyncWorker that supplies three sync Singles: user, in-app payments and clubs. Its
 * dependencies come from the app's Injector in init, so they are set before createSyncSingles
 * reads them.
 */
package velrato.android.virtuagym.domain.sync.worker

import velrato.android.virtuagym.data.injection.Injector
import android.content.Context
import androidx.work.WorkerParameters
import rx.Single
import velrato.android.common.domain.sync.task.club.ClubSyncTask
import velrato.android.common.domain.sync.task.payment.IABPaymentSyncTask
import velrato.android.common.domain.sync.task.user.UserSyncTask
import javax.inject.Inject

/**
 * Syncs the user, the in-app payments and the clubs, as after joining or leaving a club.
 */
class ClubSyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    init {
        // Must run before createSyncSingles; the lateinit fields below stay unset until then, and
        // reading one earlier throws.
        Injector.component().inject(this)
    }

    @Inject
    lateinit var userSyncTask: UserSyncTask

    @Inject
    lateinit var iabPaymentSyncTask: IABPaymentSyncTask

    @Inject
    lateinit var clubSyncTask: ClubSyncTask

    /**
     * Listed in the order user, payments, clubs; how the list is run and combined is up to
     * FitnessSyncWorker.
     */
    override fun createSyncSingles(): List<Single<out Number>> =
        listOf(userSyncTask.createSyncSingle(), iabPaymentSyncTask.createSyncSingle(), clubSyncTask.createSyncSingle())
}
