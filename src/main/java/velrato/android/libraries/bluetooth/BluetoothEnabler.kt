/*
 * Reports through a StateFlow whether Bluetooth could be turned on. enable() checks the adapter
 * and, when Bluetooth is off, registers a one-off result launcher and opens the system request,
 * whose answer sets the state. Only one launcher is kept at a time. stop() drops it, and the
 * destroy event of the given lifecycle calls stop(), so no answer arrives afterwards.
 */
package velrato.android.libraries.bluetooth

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Turns Bluetooth on, asking the user through the system dialog when it is off.
 */
class BluetoothEnabler(private val activity: Activity, lifecycle: Lifecycle) {

    enum class State {
        DISABLED,
        ENABLED,
        DISABLED_AND_ERROR
    }

    /**
     * Starts as DISABLED until enable() decides.
     */
    private val mutableState = MutableStateFlow(State.DISABLED)

    val state: StateFlow<State> = mutableState

    private var request: ActivityResultLauncher<Intent>? = null

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) stop()
        })
    }

    /**
     * Ends in [State.ENABLED] when Bluetooth is or gets turned on, in [State.DISABLED_AND_ERROR]
     * when the phone has none or the user declines.
     */
    fun enable() {
        val adapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
        if (adapter == null) {
            mutableState.value = State.DISABLED_AND_ERROR
        } else if (adapter.isEnabled) {
            mutableState.value = State.ENABLED
        } else {
            // Drops an earlier launcher first, so repeated calls don't leave two registrations
            // under the same key.
            stop()
            mutableState.value = State.DISABLED
            // The cast needs a ComponentActivity; any other Activity throws ClassCastException
            // here.
            val launcher = (activity as ComponentActivity).activityResultRegistry
                .register("bluetooth_enabler", ActivityResultContracts.StartActivityForResult()) { result ->
                    mutableState.value = if (result.resultCode == Activity.RESULT_OK) State.ENABLED else State.DISABLED_AND_ERROR
                }
            request = launcher
            launcher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        }
    }

    /**
     * Forgets a pending request, so its answer is no longer heard.
     */
    fun stop() {
        request?.unregister()
        request = null
    }
}
