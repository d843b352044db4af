/*
 * Forwards lifecycle events to a handler held in a Compose State, ignoring every event except the
 * chosen one unless ON_ANY is configured.
 */
package velrato.android.compose.extensions

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleEventHandler(
    private val lifecycleEvent: Lifecycle.Event,
    private val handler: State<(Lifecycle.Event) -> Unit>
    ) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (lifecycleEvent == event || lifecycleEvent == Lifecycle.Event.ON_ANY) {
            // The State is read on each dispatch, so whichever lambda it holds at that moment
            // runs.
            handler.value(event)
        }
    }

}
