package velrato.android.features.devices.domain.heartrate

import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Callback which resumes a coroutine.
 */
class StopMeasuringDisconnectListener(continuation: Continuation<Boolean>) : BluetoothDeviceInteractor.DisconnectListener {

    val continuation: Continuation<Boolean> = continuation

    /**
     * Only the first disconnect resumes the coroutine with true. A second resume throws
     * IllegalStateException, which is caught so repeated disconnect callbacks do no harm.
     */
    override fun onDisconnected() {
        try {
            continuation.resume(true)
        } catch (ex: IllegalStateException) {
            // Ignored: the continuation may already have been resumed
        }
    }
}
