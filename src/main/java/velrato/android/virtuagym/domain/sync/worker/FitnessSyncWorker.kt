/*
 * Base of every worker in this package: subclasses only supply a list of Singles, and doWork turns
 * their emitted numbers into one item count. It maps the outcome to WorkManager's retry, success
 * or failure results, and sends progress through SyncBus's shared observables.
 */
package velrato.android.virtuagym.domain.sync.worker

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import rx.Single
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.logging.Logger
import velrato.android.virtuagym.domain.sync.task.coach.permissions.MemberPermissionsSyncTask
import javax.inject.Inject

/**
 * Runs a worker's sync tasks one after another and tells the sync bus when the run starts,
 * finishes (with the count of synced items) or fails. Without a network the run is retried later;
 * the first failing task ends the run.
 */
abstract class FitnessSyncWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    /** The tasks of this run, in the order they run; none when there is nothing to sync. */
    abstract fun createSyncSingles(): List<Single<out Number>>

    /** The sync of what the signed-in coach may do with club members; a user who is no coach has none. */
    protected fun memberPermissionsSyncSingle(userDetails: UserDetails, task: MemberPermissionsSyncTask): Single<Number> =
        if (!userDetails.isCoach) Single.just(0) else Single.create { MemberPermissionsSyncTask.runSync(task, it) }

    override fun doWork(): Result {
        // Checked before anything is announced, so an offline attempt emits no started event and
        // WorkManager schedules it again.
        if (!networkDetector.isConnected()) {
            return Result.retry()
        }
        SyncBus.sSyncStartedObservable.onNext(this)
        return try {
            var count = 0
            // The list is built inside the try, so an error while building it also fails the run.
            // Each Single is awaited in turn and its number truncated by toInt: reports of 3, 0
            // and 2.9 sum to 5. An empty list leaves the count at 0.
            createSyncSingles().forEach { count += it.toBlocking().value().toInt() }
            SyncBus.sSyncFinishedObservable.onNext(count)
            Result.success()
        } catch (e: Exception) {
            Logger.logException(e)
            SyncBus.sSyncErrorObservable.onNext(e)
            // Failure is final for this attempt, and the error text is stored in the output data
            // under SyncWorker.KEY_ERROR.
            Result.failure(Data.Builder().putString(SyncWorker.KEY_ERROR, e.toString()).build())
        }
    }
}
