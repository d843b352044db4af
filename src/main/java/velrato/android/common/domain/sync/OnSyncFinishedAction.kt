/*
 * Adapts Action1 so subclasses implement a no-argument callback; the event object is ignored.
 */
package velrato.android.common.domain.sync

import rx.functions.Action1

/**
 * A SyncBus subscriber that only needs to know that a sync has finished.
 */
abstract class OnSyncFinishedAction : Action1<Any> {

    abstract fun onSyncFinished()

    override fun call(event: Any) = onSyncFinished()
}
