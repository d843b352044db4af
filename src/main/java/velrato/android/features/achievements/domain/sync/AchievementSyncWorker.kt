/*
 * A WorkManager worker that runs AchievementSyncTask synchronously and reports on SyncBus's static
 * subjects: the start, the stored count on finishing, or the error. Its fields are injected in
 * init from the application component, so they are set before doWork runs.
 */
package velrato.android.features.achievements.domain.sync

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.injection.CommonInjector
import velrato.android.features.achievements.injection.component.AchievementsApplicationComponent
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Runs the achievement sync in the background and tells the sync bus when it starts, finishes or
 * fails. Without a network it asks to be run again later.
 */
class AchievementSyncWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {

    init {
        (CommonInjector.getComponentProvider().getComponent(AchievementsApplicationComponent::class, this) as AchievementsApplicationComponent)
            .injectWorker(this)
    }

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    @Inject
    lateinit var achievementSyncTask: AchievementSyncTask

    override fun doWork(): Result {
        // Returning retry before any start is published lets WorkManager reschedule the work, and
        // listeners see no sync that never began.
        if (!networkDetector.isConnected()) {
            return Result.retry()
        }
        SyncBus.sSyncStartedObservable.onNext(this)
        return try {
            // toBlocking().value() holds this worker thread until the single emits and rethrows
            // its error, so the catch below receives it.
            val count = achievementSyncTask.createSyncSingle().toBlocking().value()
            SyncBus.sSyncFinishedObservable.onNext(count)
            Result.success()
        } catch (e: Exception) {
            Logger.logException(e)
            SyncBus.sSyncErrorObservable.onNext(e)
            // Unlike a missing network, a sync error is final and is not retried.
            Result.failure()
        }
    }
}
