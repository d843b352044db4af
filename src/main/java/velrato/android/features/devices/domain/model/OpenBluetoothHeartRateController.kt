/*
 * startMeasuring checks the connect permission, builds the device description and a fresh
 * BluetoothDeviceInteractor, and gives that interactor a listener that turns its callbacks into
 * Listener calls and decoded beats per minute. The interactor, isStopping and shouldReconnect are
 * shared between that listener and stopMeasuring. stopMeasuring sets the flags and drops the
 * interactor, and the callbacks read them to choose between reconnecting, reporting and staying
 * silent. context must be injected before startMeasuring runs.
 */
package velrato.android.features.devices.domain.model

import android.Manifest
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import velrato.android.libraries.bluetooth.model.BLEDevice
import java.util.UUID
import javax.inject.Inject

/**
 * Measures the heart rate of a device that offers the standard Bluetooth heart rate service: it
 * connects to the device's stored address, turns on the measurement notifications and reports
 * each value. With shouldReconnect set, a lost link is connected again.
 */
class OpenBluetoothHeartRateController @Inject constructor() {

    companion object {
        private val HEART_RATE_SERVICE_UUID: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")
        private val HEART_RATE_MEASUREMENT_UUID: UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb")
        private val CLIENT_CONFIGURATION_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /**
         * The beats per minute of a heart rate measurement: a UINT16 after the flags when their
         * first bit is set, else a UINT8; null for a value too short to hold one.
         */
        @JvmStatic
        fun parseHeartRate(value: ByteArray?): Int? {
            if (value == null || value.size < 2) return null
            // Infix and binds tighter than !=, so this tests bit 0 of the flags byte; the 0xFF
            // masks below keep the bytes unsigned.
            val isUint16 = value[0].toInt() and 0x01 != 0
            if (!isUint16) return value[1].toInt() and 0xFF
            if (value.size < 3) return null
            // Low byte first: flags 0x01 followed by 0x2C, 0x01 gives 0x012C, which is 300; flags
            // 0x00 followed by 0x48 gives 72 from the single byte.
            return (value[1].toInt() and 0xFF) or ((value[2].toInt() and 0xFF) shl 8)
        }
    }

    /**
     * Callbacks of the measuring.
     */
    interface Listener {
        fun onConnecting()

        fun onConnectFailed()

        /** The connecting is over: the device is connected and notifies its heart rate. */
        fun onConnectionStopped()

        fun onDisconnected()

        fun onHeartRateValue(bpm: Int)

        fun onPermissionMissing()

        fun onReconnecting()
    }

    @Inject
    lateinit var context: Context

    var shouldReconnect: Boolean = false

    private var interactor: BluetoothDeviceInteractor? = null
    private var isStopping = false

    /** Connects to the device (its stored address) and reports its heart rate to the listener. */
    fun startMeasuring(device: BluetoothDevice, listener: Listener) {
        // The runtime BLUETOOTH_CONNECT check runs only on S and later; a missing grant returns
        // before any field changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
        ) {
            listener.onPermissionMissing()
            return
        }
        // Cleared so that an earlier stopMeasuring does not mute the callbacks of this run.
        isStopping = false
        val bleDevice = BLEDevice(device.technicalName, device.uuid ?: HEART_RATE_SERVICE_UUID, HEART_RATE_MEASUREMENT_UUID, HEART_RATE_MEASUREMENT_UUID, CLIENT_CONFIGURATION_UUID)
        val deviceInteractor = BluetoothDeviceInteractor(context)
        // Kept so stopMeasuring can disconnect it, and so callbacks from an interactor that a
        // later start replaced can be told apart.
        interactor = deviceInteractor
        listener.onConnecting()
        deviceInteractor.connect(bleDevice, object : BluetoothDeviceInteractor.Listener {
            override fun onConnected() {
                // The connecting is over and the notifications are on: the measuring activates and
                // the values follow in onCharacteristicChanged.
                listener.onConnectionStopped()
            }

            override fun onDisconnected() {
                // A link ended by stopMeasuring is reported to its disconnect listener only.
                if (isStopping || interactor !== deviceInteractor) return
                // Reconnects with the same device and this same listener object, so the retried
                // link goes through the same checks.
                if (shouldReconnect) {
                    listener.onReconnecting()
                    deviceInteractor.connect(bleDevice, this)
                } else {
                    listener.onDisconnected()
                }
            }

            override fun onConnectionFailed() {
                // A failed attempt is retried while shouldReconnect holds and no stop is under
                // way; otherwise the failure is reported.
                if (shouldReconnect && !isStopping) {
                    listener.onReconnecting()
                    deviceInteractor.connect(bleDevice, this)
                } else {
                    listener.onConnectFailed()
                }
            }

            // A device that is not found is reported as failed, even when shouldReconnect is set.
            override fun onDeviceNotFound() {
                listener.onConnectFailed()
            }

            override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
                // A value too short to hold a reading gives null and reaches no listener.
                parseHeartRate(characteristic.value)?.let { listener.onHeartRateValue(it) }
            }
        })
    }

    /** Ends the measuring; the disconnect listener hears when the link is down. */
    fun stopMeasuring(disconnectListener: BluetoothDeviceInteractor.DisconnectListener) {
        // Both flags are set before disconnect, so the onDisconnected that the disconnect causes
        // returns early instead of reconnecting or reporting a drop.
        isStopping = true
        shouldReconnect = false
        val deviceInteractor = interactor
        interactor = null
        // With no interactor there is nothing to take down, so the caller's listener is answered
        // at once.
        if (deviceInteractor == null) {
            disconnectListener.onDisconnected()
        } else {
            deviceInteractor.disconnect(disconnectListener)
        }
    }
}
