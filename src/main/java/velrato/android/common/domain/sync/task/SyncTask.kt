/*
 * Base class giving sync tasks a helper that wraps a suspend sync function in an Rx Single.
 */
package velrato.android.common.domain.sync.task

import kotlinx.coroutines.runBlocking
import rx.Single
import velrato.android.logging.Logger

/**
 * Base of the sync tasks that run as an Rx Single, reporting the count of synced items.
 */
abstract class SyncTask {

    /**
     * A Single that runs the sync on the subscribing thread when subscribed and reports its count;
     * a failure is logged and goes to onError.
     */
    protected fun syncSingle(name: String, sync: suspend () -> Int): Single<Number> = Single.create { subscriber ->
        Logger.d("Run $name sync task")
        try {
            // runBlocking holds the subscribing thread until the suspend sync returns.
            subscriber.onSuccess(runBlocking { sync() })
        } catch (e: Exception) {
            Logger.logException(e)
            subscriber.onError(e)
        }
    }
}
