/*
 * An immutable snapshot of a heart rate session. Every field has a default, so
 * HeartRateSessionState() is the state before anything happens, and changes are made by copying
 * with new values. It pairs the Bluetooth side (device, latest heart rate, stored samples,
 * activation time) with the websocket connection state.
 */
package velrato.android.features.heartrate.domain.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.devices.domain.model.BluetoothDevice

/**
 * The state of a heart rate session: the Bluetooth device's connection and measuring, the samples
 * recorded since recording was activated, and the connection that shares them with the club.
 */
data class HeartRateSessionState(
    val bluetoothSessionState: BluetoothSessionState = BluetoothSessionState.INITIAL,
    val bluetoothDevice: BluetoothDevice? = null,
    val heartRate: Int? = null,
    val heartRates: List<HeartRate> = emptyList(),
    val activationTimestamp: Timestamp? = null,
    val websocketConnectionState: WebsocketConnectionState = WebsocketConnectionState.INITIAL,
) {

    /**
     * True once at least one sample is stored, regardless of the latest heartRate reading.
     */
    fun hasHeartRates(): Boolean = heartRates.isNotEmpty()

    enum class BluetoothSessionState {
        INITIAL,
        CONNECTING,
        ACTIVATING,
        ACTIVE_PENDING_RECORD,
        ACTIVE_RECORDING,
        RECONNECTING,
        DEVICE_NOT_FOUND,
        ENABLING_BLUETOOTH_FAILED,
        NO_BLUETOOTH_PERMISSION,
    }

    enum class WebsocketConnectionState {
        INITIAL,
        CONNECTING,
        ACTIVE,
        DISCONNECTED,
        FAILED,
    }
}
