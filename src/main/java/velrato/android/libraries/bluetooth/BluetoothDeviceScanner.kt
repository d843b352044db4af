/*
 * Runs several BLE scans at once, keyed by their BleDeviceScanCallback. Each is wrapped in a
 * platform ScanCallback that pulls out the first manufacturer id and the service uuids. The map
 * ties each caller's callback to its platform callback, so stopScan can hand the same object back
 * to the scanner. A lifecycle observer stops every remaining scan on destroy.
 */
package velrato.android.libraries.bluetooth

import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Runs a Bluetooth LE scan for each callback; the scans still running end with the lifecycle.
 */
class BluetoothDeviceScanner(private val context: Context, lifecycle: Lifecycle) {

    /**
     * Keys are compared by the callback's equals, so passing the same callback object again
     * restarts its scan instead of adding a second one.
     */
    private val scans = HashMap<BleDeviceScanCallback, ScanCallback>()

    /**
     * Null while Bluetooth is off or missing.
     */
    private val leScanner: BluetoothLeScanner?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter
            ?.takeIf { it.isEnabled }?.bluetoothLeScanner

    init {
        // The keys are copied to a list first because stopScan removes entries from the map during
        // the loop.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) scans.keys.toList().forEach { stopScan(it) }
        })
    }

    /**
     * Starts the callback's scan again from the beginning; does nothing while Bluetooth is off.
     */
    fun startScan(callback: BleDeviceScanCallback) {
        // Returning before stopScan means a call made while Bluetooth is off leaves this
        // callback's running scan untouched.
        val scanner = leScanner ?: return
        stopScan(callback)
        val scanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val manufacturerData = result.scanRecord?.manufacturerSpecificData
                // A SparseArray keeps its keys sorted ascending, so keyAt(0) is the smallest
                // company id present; an empty array gives null.
                val manufacturerId = if (manufacturerData != null && manufacturerData.size() > 0) manufacturerData.keyAt(0) else null
                callback.onDeviceFound(result.device, result.rssi, manufacturerId, result.scanRecord?.serviceUuids)
            }
        }
        // The map entry exists before the scan starts, so stopScan can always find it.
        scans[callback] = scanCallback
        scanner.startScan(scanCallback)
    }

    fun stopScan(callback: BleDeviceScanCallback) {
        val scanCallback = scans.remove(callback) ?: return
        // If Bluetooth has gone off since the scan started, the entry is still removed but the
        // scanner's stopScan is skipped.
        leScanner?.stopScan(scanCallback)
    }

    /**
     * From Android M on, scans only find devices while location is on.
     */
    fun isLocationEnabled(): Boolean {
        // LocationManagerCompat answers on API levels where LocationManager has no
        // isLocationEnabled of its own.
        return LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
    }
}
