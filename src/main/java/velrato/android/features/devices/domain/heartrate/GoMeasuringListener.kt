/*
 * Adapts the Go heart rate controller's callbacks to the interactor's Listener. Heart rate values
 * and errors are forwarded, and connected and disconnected both report onActivating. Connecting,
 * reconnecting and the measurement start and stop events are dropped.
 */
package velrato.android.features.devices.domain.heartrate

import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController
import velrato.android.logging.Logger

class GoMeasuringListener(
    val listener: BluetoothDeviceHeartRateInteractor.Listener,
) : NeoHealthGoHeartRateController.Listener {
    override fun onConnected() {
        listener.onActivating()
    }

    override fun onConnecting() {
        // nop
    }

    override fun onDisconnected() {
        listener.onActivating()
    }

    override fun onReconnecting() {
        // nop
    }

    override fun onHeartRateChanged(bpm: Int) {
        // Each value is logged with the current epoch milliseconds before it is forwarded.
        Logger.d("BPM (GO) : $bpm : ${System.currentTimeMillis()}")
        listener.onHeartRateChanged(bpm)
    }

    override fun onMeasurementStarted() {
        // nop
    }

    override fun onMeasurementStopped() {
        // nop
    }

    override fun onError() {
        listener.onError()
    }
}
