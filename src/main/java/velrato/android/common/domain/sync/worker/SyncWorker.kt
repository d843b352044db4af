/*
 * A WorkManager worker that runs a list of sync tasks in order on the worker's thread and turns
 * the outcome into a work result. doWork takes the list from getSyncTasks and hands it to syncAll.
 * A SyncFailure that comes back becomes a failed result carrying its output data.
 */
package velrato.android.common.domain.sync.worker

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.runBlocking
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.task.fooddefinition.ClubFoodDefinitionSyncTask_Factory
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory
import velrato.android.common.domain.sync.task.foodinstance.FoodInstanceSyncTask_Factory
import velrato.android.logging.Logger

/**
 * Runs the sync tasks of the common layer in the background: definitions first, so that the food
 * instances pulled after them find the definitions they use.
 */
open class SyncWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters) {

    /**
     * Subclasses can supply their own list. The default builds the three common tasks.
     */
    open fun getSyncTasks(): List<SyncTask<*>> = createSyncTasks()

    override fun doWork(): Result {
        val failure = syncAll(getSyncTasks())
        return if (failure == null) Result.success() else Result.failure(failure.outputData)
    }

    /**
     * Why a sync did not finish, as the work's output data.
     */
    class SyncFailure(val outputData: Data) {
        val message: String?
            get() = outputData.getString(KEY_ERROR)
    }

    companion object {
        const val KEY_ERROR = "error"

        /**
         * Each factory is created without arguments and builds a new task, and the order of the
         * list is the order in which the tasks run.
         */
        @JvmStatic
        fun createSyncTasks(): List<SyncTask<*>> = listOf(
            FoodDefinitionSyncTask_Factory().get() as SyncTask<*>,
            ClubFoodDefinitionSyncTask_Factory().get() as SyncTask<*>,
            FoodInstanceSyncTask_Factory().get() as SyncTask<*>)

        /**
         * Runs each task's whole sync in turn; the first failure stops the run and is returned.
         */
        @JvmStatic
        fun syncAll(tasks: List<SyncTask<*>>): SyncFailure? = try {
            // runBlocking holds the worker thread until every task is done. The tasks run one
            // after another, never in parallel.
            runBlocking { tasks.forEach { it.syncAll() } }
            null
        } catch (e: Exception) {
            Logger.logException(e)
            // The error text is the exception's toString, such as java.io.IOException: timeout,
            // and SyncFailure.message reads it back.
            SyncFailure(Data.Builder().putString(KEY_ERROR, e.toString()).build())
        }
    }
}
