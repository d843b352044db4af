/*
 * Adapts the standard heart rate service controller's callbacks to the interactor's Listener.
 * Every controller event except onConnecting is relayed to one Listener method, and heart rate
 * values are logged with a millisecond timestamp before they are forwarded.
 */
package velrato.android.features.devices.domain.heartrate

import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController
import velrato.android.logging.Logger

class OpenBluetoothMeasuringListener(
    val listener: BluetoothDeviceHeartRateInteractor.Listener,
) : OpenBluetoothHeartRateController.Listener {
    /**
     * Connecting is the only controller event that produces no Listener call.
     */
    override fun onConnecting() {
        // nop
    }

    override fun onConnectFailed() {
        listener.onMeasurementStarted()
    }

    override fun onConnectionStopped() {
        listener.onActivating()
    }

    override fun onDisconnected() {
        listener.onConnected()
    }

    override fun onHeartRateValue(bpm: Int) {
        Logger.d("BPM (PULSE) : $bpm : ${System.currentTimeMillis()}")
        listener.onHeartRateChanged(bpm)
    }

    override fun onPermissionMissing() {
        listener.onMeasurementStopped()
    }

    override fun onReconnecting() {
        listener.onError()
    }
}
