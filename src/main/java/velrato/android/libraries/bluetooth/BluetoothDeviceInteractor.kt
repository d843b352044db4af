/*
 * Wraps the platform GATT API for one BLE device at a time. connect resolves the address, opens
 * the GATT link and gives a GattCallback the device and listener. The callback discovers services,
 * enables notifications on the notify characteristic, and writes its descriptor when the device
 * has one. Only after that does it report onConnected. The gatt, device and connected fields are
 * shared by the public methods and the callback, and close resets them, so write and disconnect
 * act on the current connection.
 */
package velrato.android.libraries.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import velrato.android.libraries.bluetooth.model.BLEDevice
import velrato.android.libraries.bluetooth.model.Packet

/**
 * Holds one GATT connection to a device: connects, turns on its notifications, writes packets to
 * it and hands what it notifies to the listener. Callbacks come on the Bluetooth thread.
 */
class BluetoothDeviceInteractor(private val context: Context) {

    interface Listener {
        /**
         * The services are found and notifications are on, so packets can be written.
         */
        fun onConnected()

        fun onDisconnected()

        fun onConnectionFailed()

        /**
         * No Bluetooth, or the device address is not valid.
         */
        fun onDeviceNotFound()

        fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic)
    }

    interface DisconnectListener {
        fun onDisconnected()
    }

    /**
     * Non-null from a successful connectGatt until close; write and disconnect treat null as no
     * connection.
     */
    private var gatt: BluetoothGatt? = null

    private var device: BLEDevice? = null

    /**
     * Set only by onReady, so it is true only once notifications are on; it decides whether a
     * dropped link is reported as onDisconnected or onConnectionFailed.
     */
    private var connected = false

    /**
     * Set by disconnect and cleared once the callback reports the link down, so each disconnect
     * request is answered once.
     */
    private var disconnectListener: DisconnectListener? = null

    /**
     * Looked up on every access, so it reflects the current system service; null when there is no
     * Bluetooth manager.
     */
    private val adapter: BluetoothAdapter?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter

    fun getBluetoothDevice(address: String): BluetoothDevice? {
        // A malformed address returns null instead of reaching getRemoteDevice, which throws on
        // one.
        return adapter?.takeIf { BluetoothAdapter.checkBluetoothAddress(address) }?.getRemoteDevice(address)
    }

    /**
     * Drops any earlier connection of this interactor first.
     */
    fun connect(device: BLEDevice, listener: Listener) {
        // close calls no listener, so the previous connection's listener is not told that its
        // connection ended.
        close()
        val remoteDevice = getBluetoothDevice(device.address)
        if (remoteDevice == null) {
            listener.onDeviceNotFound()
            return
        }
        this.device = device
        // autoConnect false asks for a direct connection now. Each connect gets its own callback,
        // bound to this device and listener.
        gatt = remoteDevice.connectGatt(context, false, GattCallback(device, listener))
        if (gatt == null) listener.onConnectionFailed()
    }

    /**
     * Writes the packet's bytes to the device's write characteristic; needs a live connection.
     */
    fun write(packet: Packet) {
        val gatt = gatt ?: return
        // The write characteristic is looked up on every call; a missing service or characteristic
        // returns without writing.
        val characteristic = device?.let { gatt.getService(it.serviceUuid)?.getCharacteristic(it.writeCharacteristicUuid) } ?: return
        characteristic.value = packet.data
        gatt.writeCharacteristic(characteristic)
    }

    /**
     * The listener hears when the connection is down; at once when there is none.
     */
    fun disconnect(listener: DisconnectListener) {
        val gatt = gatt
        if (gatt == null) {
            listener.onDisconnected()
            return
        }
        disconnectListener = listener
        // The listener is answered from onConnectionStateChange when the disconnected state
        // arrives, not here.
        gatt.disconnect()
    }

    /**
     * Releases the GATT client and resets the link state; device keeps its last value.
     */
    private fun close() {
        gatt?.close()
        gatt = null
        connected = false
    }

    /**
     * Inner so it can read and reset the interactor's gatt and connected fields; its device and
     * listener stay those of the connect call that created it.
     */
    private inner class GattCallback(val device: BLEDevice, val listener: Listener) : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // A good connection starts service discovery; the listener waits until notifications
            // are set up.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices()
            } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A link lost before it was ready counts as a failed connection.
                val wasConnected = connected
                // close runs before the listeners are told, so write and disconnect already see no
                // connection when they run.
                close()
                if (wasConnected) listener.onDisconnected() else listener.onConnectionFailed()
                disconnectListener?.onDisconnected()
                disconnectListener = null
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // Looks up the notify characteristic in the same service that write uses for the write
            // characteristic.
            val characteristic = gatt.getService(device.serviceUuid)?.getCharacteristic(device.notifyCharacteristicUuid)
            // Any of three failures ends the attempt: a bad discovery status, a missing
            // characteristic, or the local notification switch refusing.
            if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null || !gatt.setCharacteristicNotification(characteristic, true)) {
                close()
                listener.onConnectionFailed()
                return
            }
            // Without a client configuration descriptor, the connection counts as ready right
            // after local notifications are enabled.
            val descriptor = characteristic.getDescriptor(device.descriptorUuid)
            if (descriptor == null) {
                onReady()
            } else {
                // The device only notifies once its client configuration says so.
                descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                gatt.writeDescriptor(descriptor)
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // The only descriptor written in this code is the notification enable from
            // onServicesDiscovered, so success here means ready.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onReady()
            } else {
                close()
                listener.onConnectionFailed()
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // Runs on the Bluetooth thread, so a listener that touches the UI must move that work
            // to the main thread.
            listener.onCharacteristicChanged(characteristic)
        }

        private fun onReady() {
            // Setting connected here means a later drop is reported as a disconnect rather than a
            // failure.
            connected = true
            listener.onConnected()
        }
    }
}
