/*
 * Forwards the sync error unchanged to the waiting Single's subscriber, and drops it when that
 * subscriber has already unsubscribed.
 */
package velrato.android.virtuagym.domain.coach

import rx.SingleSubscriber
import rx.functions.Action1

/**
 * The coach's club switch sync failed, so the club's data stays unsynced: the error goes to the
 * subscriber (once).
 */
class SwitchClubCoachSyncUnsynced(private val subscriber: SingleSubscriber<in Any?>) : Action1<Throwable> {

    override fun call(error: Throwable) {
        if (!subscriber.isUnsubscribed) subscriber.onError(error)
    }
}
