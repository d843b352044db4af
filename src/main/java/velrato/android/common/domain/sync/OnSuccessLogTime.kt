/*
 * Success callback for sync chains that logs the elapsed time and forwards the result to a waiting
 * Single subscriber.
 */
package velrato.android.common.domain.sync

import rx.SingleSubscriber
import rx.functions.Action0
import rx.functions.Action1
import velrato.android.logging.Logger

/**
 * Logs that a sync task finished, with the time since it was made, and hands on its result (as an
 * Observable's completion, with 0 for the count).
 */
class OnSuccessLogTime(private val subscriber: SingleSubscriber<in Number>, private val message: String) : Action1<Number>, Action0 {

    /**
     * The clock starts when this object is built, not when the task is subscribed.
     */
    private val startedAt = System.currentTimeMillis()

    override fun call(result: Number) {
        Logger.d("$message in ${System.currentTimeMillis() - startedAt} ms")
        subscriber.onSuccess(result)
    }

    /**
     * As an Action0 it serves an Observable's completion and forwards 0 as a Long.
     */
    override fun call() = call(0L)
}
