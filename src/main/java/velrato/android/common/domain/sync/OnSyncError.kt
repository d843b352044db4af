/*
 * Error callback for sync chains: it logs the throwable, then fails the waiting Single subscriber
 * with the same error.
 */
package velrato.android.common.domain.sync

import rx.SingleSubscriber
import rx.functions.Action1
import velrato.android.logging.Logger

/**
 * Logs a sync task's failure and hands it on.
 */
class OnSyncError(private val subscriber: SingleSubscriber<in Number>) : Action1<Throwable> {

    override fun call(error: Throwable) {
        Logger.logException(error)
        subscriber.onError(error)
    }
}
