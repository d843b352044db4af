package velrato.android.virtuagym.presentation.widget.dialog.bleScanner

import android.bluetooth.BluetoothDevice

/**
 * A device found by a Bluetooth scan: its shown name and address, and the Android device to bond
 * with when one is at hand.
 */
data class DeviceItem(
    val name: String?,
    val address: String,
    val device: BluetoothDevice? = null
)
