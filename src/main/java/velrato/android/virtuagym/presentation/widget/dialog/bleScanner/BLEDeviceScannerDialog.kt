/*
 * Runs a Bluetooth LE scan only while the dialog is started, and feeds every result into a list
 * adapter that drops repeated addresses. onStart starts the scan and onStop stops it with the same
 * callback object, so the two calls must stay paired around the visible period. Row taps reach the
 * listener through the adapter; the dialog itself only owns the scan and the list setup.
 */
package velrato.android.virtuagym.presentation.widget.dialog.bleScanner

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.widget.dialog.base.CancelDialog
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Scans for Bluetooth LE devices while it is shown and lists each one found, to bond one with [device]
 * (the model chosen on the overview); a tapped row goes to the listener, the cancel button to the
 * cancel listener. Accent colour and dimension converter come from the base dialog's injection.
 */
open class BLEDeviceScannerDialog(
    context: Context,
    val device: BluetoothDevice,
    listener: BLEDeviceScannerResultsAdapter.Listener,
    cancelListener: CancelDialog.Listener
) : CancelDialog(context) {

    private val adapter = BLEDeviceScannerResultsAdapter(listener)

    /**
     * Kept in a field because stopScan must receive the same callback instance that startScan was
     * given.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // The name advertised in the scan record wins over the system's device name; when both
            // are null, the row falls back to the address.
            adapter.addItem(DeviceItem(result.scanRecord?.deviceName ?: result.device.name, result.device.address, result.device))
        }

        override fun onScanFailed(errorCode: Int) {
            Logger.error("BLE scan failed: $errorCode")
        }
    }

    init {
        this.cancelListener = cancelListener
        // A subclass runs its own init after this one, so a title it sets replaces this one.
        setTitle(R.string.ble_scanner_title)
    }

    override fun getLayoutId(): Int = R.layout.dialog_ble_device_scanner

    override fun bindContent() {
        val list = findViewById<RecyclerView>(R.id.ble_device_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // A device without Bluetooth (or with it off) has no scanner: the list stays empty.
        scanner()?.startScan(scanCallback)
    }

    override fun onStop() {
        // Uses the same null-tolerant lookup as onStart, so a missing adapter or scanner skips the
        // stop as well.
        scanner()?.stopScan(scanCallback)
        super.onStop()
    }

    /**
     * Null when the system service, the Bluetooth adapter or its LE scanner is unavailable;
     * onStart and onStop then skip their call.
     */
    private fun scanner() =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter?.bluetoothLeScanner
}
