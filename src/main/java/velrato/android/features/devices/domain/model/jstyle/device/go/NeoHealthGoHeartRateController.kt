/*
 * Each call to startMeasuring makes a new BluetoothDeviceInteractor and stores it in interactor.
 * That interactor's connection events and notified characteristics go to the caller's Listener,
 * and each notification is decoded by parseHeartRate. stopMeasuring sets isStopping and clears
 * interactor before it disconnects, so the old session's disconnect callback sees it is no longer
 * current and reports nothing. If stopMeasuring is called with no session started, no stop command
 * is written and the disconnect listener is answered at once.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import velrato.android.features.devices.domain.model.jstyle.common.protocol.JStyleProtocol
import velrato.android.features.devices.domain.model.jstyle.common.request.write.StartStopHeartRateMeasuring
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import velrato.android.libraries.bluetooth.model.BLEDevice
import javax.inject.Inject

/**
 * Measures the heart rate with the paired GO: once connected it is told to start measuring
 * (command 25) and answers each measurement in a packet of that command, the bpm in its second
 * byte. With shouldReconnect set, a lost link is connected again and measuring restarted.
 */
class NeoHealthGoHeartRateController @Inject constructor() {

    companion object {
        private const val COMMAND_HEART_RATE_MEASURING: Byte = 25

        /** The bpm of a measurement packet of the GO; null for any other packet. */
        @JvmStatic
        fun parseHeartRate(value: ByteArray?): Int? {
            // A packet needs at least two bytes and the measuring command as its first byte. For
            // example, [25, 72] gives 72, while [25] alone, or a packet of any other command,
            // gives null.
            if (value == null || value.size < 2 || value[0] != COMMAND_HEART_RATE_MEASURING) return null
            // The mask reads the byte as unsigned, in 0..255, so a byte of -76 (0xB4) gives 180
            // bpm rather than a negative number.
            return value[1].toInt() and 0xFF
        }
    }

    /**
     * Callbacks of the measuring.
     */
    interface Listener {
        fun onConnected()

        fun onConnecting()

        fun onDisconnected()

        fun onReconnecting()

        fun onHeartRateChanged(bpm: Int)

        fun onMeasurementStarted()

        fun onMeasurementStopped()

        fun onError()
    }

    @Inject
    lateinit var neoHealthGo: NeoHealthGo

    @Inject
    lateinit var context: Context

    /**
     * This is read in each disconnect callback, so a change made during a session takes effect at
     * the next drop of the link; stopMeasuring resets it to false.
     */
    var shouldReconnect: Boolean = false

    private var interactor: BluetoothDeviceInteractor? = null
    private var listener: Listener? = null
    /**
     * True while a session is being stopped, so that its disconnect is not taken for a lost link;
     * startMeasuring sets it back to false.
     */
    private var isStopping = false

    /** Connects to the paired GO, starts its measuring and reports each value to the listener. */
    fun startMeasuring(listener: Listener) {
        isStopping = false
        this.listener = listener
        val bleDevice = BLEDevice(neoHealthGo.technicalName, JStyleProtocol.primaryServiceUuid, JStyleProtocol.secondaryServiceUuid,
            JStyleProtocol.notifyCharacteristicUuid, JStyleProtocol.descriptorUuid)
        val deviceInteractor = BluetoothDeviceInteractor(context)
        // Stored before connecting so the callbacks can tell whether they still belong to the
        // current session, through the identity check in onDisconnected.
        interactor = deviceInteractor
        listener.onConnecting()
        deviceInteractor.connect(bleDevice, object : BluetoothDeviceInteractor.Listener {
            override fun onConnected() {
                listener.onConnected()
                // The start command is written on every connect, so after a reconnect the band is
                // told to measure again.
                deviceInteractor.write(StartStopHeartRateMeasuring(true).packet)
                listener.onMeasurementStarted()
            }

            override fun onDisconnected() {
                // A link ended by stopMeasuring is reported to its disconnect listener only.
                if (isStopping || interactor !== deviceInteractor) return
                if (shouldReconnect) {
                    listener.onReconnecting()
                    // The same interactor and this same callback object are reused, so the session
                    // stays current and its next onConnected writes the start command again.
                    deviceInteractor.connect(bleDevice, this)
                } else {
                    listener.onDisconnected()
                }
            }

            override fun onConnectionFailed() {
                listener.onError()
            }

            override fun onDeviceNotFound() {
                listener.onError()
            }

            override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
                parseHeartRate(characteristic.value)?.let { listener.onHeartRateChanged(it) }
            }
        })
    }

    /** Tells the GO to stop measuring and disconnects; the disconnect listener hears when the link is down. */
    fun stopMeasuring(disconnectListener: BluetoothDeviceInteractor.DisconnectListener) {
        isStopping = true
        shouldReconnect = false
        val deviceInteractor = interactor
        // Cleared before disconnecting, so the old session's onDisconnected fails its identity
        // check even if a new session starts right away.
        interactor = null
        if (deviceInteractor == null) {
            // With no session running, the caller is answered straight away.
            disconnectListener.onDisconnected()
        } else {
            deviceInteractor.write(StartStopHeartRateMeasuring(false).packet)
            deviceInteractor.disconnect(disconnectListener)
        }
        listener?.onMeasurementStopped()
        listener = null
    }
}
