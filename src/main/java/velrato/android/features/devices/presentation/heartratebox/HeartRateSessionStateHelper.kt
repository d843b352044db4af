/*
 * All three bind methods collect the service's static sessionState flow in a coroutine launched in
 * the caller's scope. Collection therefore stops when that scope is cancelled, and calling a bind
 * twice delivers every state twice. They differ only in visibility: bindSessionState hides the box
 * in the INITIAL Bluetooth state and shows it otherwise, bindRecordingState shows it once up
 * front, and bindClubShareState never changes it.
 */
package velrato.android.features.devices.presentation.heartratebox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import javax.inject.Inject

/**
 * Shows the heart rate session of the Bluetooth session service on a screen: each change of the
 * service's state reaches the view for as long as the given scope lives.
 */
class HeartRateSessionStateHelper @Inject constructor() {

    /** A screen with a heart rate box. */
    interface View {
        fun showHeartRateState(state: HeartRateSessionState)
        fun showHeartRateViews()
        fun hideHeartRateViews()
    }

    /** Follows the whole session: the box shows while a device is connected or recording. */
    fun bindSessionState(view: View, scope: CoroutineScope) {
        scope.launch {
            BluetoothDeviceHeartRateSessionService.sessionState.collect { state ->
                if (state.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.INITIAL) {
                    view.hideHeartRateViews()
                } else {
                    view.showHeartRateViews()
                }
                // The state is passed on in every case, including INITIAL, so a hidden box already
                // holds the latest state when it is shown again.
                view.showHeartRateState(state)
            }
        }
    }

    /** Follows a recording started on the screen: the box stays shown and gets each state. */
    fun bindRecordingState(view: View, scope: CoroutineScope) {
        view.showHeartRateViews()
        scope.launch {
            BluetoothDeviceHeartRateSessionService.sessionState.collect { view.showHeartRateState(it) }
        }
    }

    /** Follows the sharing with the club; the view reads the websocket state from each state. */
    fun bindClubShareState(view: View, scope: CoroutineScope) {
        scope.launch {
            BluetoothDeviceHeartRateSessionService.sessionState.collect { view.showHeartRateState(it) }
        }
    }
}
