/*
 * Has no login check, so the notification task is always listed. The base class still waits for a
 * network first, and a failure ends the run with the error text stored under the sync worker's
 * error key.
 */
package velrato.android.virtuagym.domain.sync.worker

import velrato.android.virtuagym.data.injection.Injector
import android.content.Context
import androidx.work.WorkerParameters
import rx.Single
import velrato.android.virtuagym.domain.sync.task.notification.NotificationSyncTask
import javax.inject.Inject

/**
 * Downloads the notifications of the notification center.
 */
class FitnessNotificationSyncWorker(context: Context, parameters: WorkerParameters) : FitnessSyncWorker(context, parameters) {

    init {
        Injector.component().inject(this)
    }

    @Inject
    lateinit var notificationSyncTask: NotificationSyncTask

    override fun createSyncSingles(): List<Single<out Number>> = listOf(notificationSyncTask.createSyncSingle())
}
