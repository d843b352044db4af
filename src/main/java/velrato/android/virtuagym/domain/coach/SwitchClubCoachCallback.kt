/*
 * Maps each bus event to at most one signal for the waiting Single, by the id fixed at
 * construction.
 */
package velrato.android.virtuagym.domain.coach

import rx.SingleSubscriber
import rx.functions.Action1
import velrato.android.logging.Logger

/**
 * A sync bus event of the coach's club switch, by id: 0 the sync started, 1 it was cancelled,
 * 2 it finished, 3 it was not allowed. Only a finished sync succeeds; the subscriber is told once.
 */
class SwitchClubCoachCallback(
    private val subscriber: SingleSubscriber<in Any?>,
    private val id: Int
) : Action1<Any?> {

    override fun call(event: Any?) {
        // Once the subscriber has unsubscribed, every later event is dropped.
        if (subscriber.isUnsubscribed) return
        when (id) {
            // Only logs, so the Single stays pending until a later event arrives.
            0 -> Logger.d("Switch club coach sync started")
            1 -> subscriber.onError(Throwable("Switch club coach sync cancelled"))
            // The bus event itself becomes the success value; any id other than 0, 1 or 2 falls to
            // the not-allowed error.
            2 -> subscriber.onSuccess(event)
            else -> subscriber.onError(Throwable("Switch club coach sync not allowed"))
        }
    }
}
