package velrato.android.libraries.bluetooth

import android.bluetooth.BluetoothDevice
import android.os.ParcelUuid

/**
 * Hears each advertisement that a [BluetoothDeviceScanner] scan picks up.
 */
fun interface BleDeviceScanCallback {

    /**
     * @param manufacturerId the first company id of the advertisement's manufacturer data
     * (e.g. 135, 0x0087, for Garmin), null when it has none
     * @param serviceUuids the service uuids the device advertises, null when it lists none
     */
    fun onDeviceFound(device: BluetoothDevice, rssi: Int, manufacturerId: Int?, serviceUuids: List<ParcelUuid>?)
}
