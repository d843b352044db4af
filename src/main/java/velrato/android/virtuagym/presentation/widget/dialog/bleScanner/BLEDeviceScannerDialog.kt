package velrato.android.virtuagym.presentation.widget.dialog.bleScanner

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.widget.dialog.base.BrandAwareBaseDialog
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Scans for Bluetooth LE devices while it is shown and lists each one found; a tapped device goes
 * to the listener. Accent colour and dimension converter come from the base dialog's injection.
 */
class BLEDeviceScannerDialog(context: Context, private val listener: Listener) : BrandAwareBaseDialog(context) {

    interface Listener {
        fun onDeviceSelected(device: BluetoothDevice)
    }

    private val adapter = BLEDeviceScannerResultsAdapter(object : BLEDeviceScannerResultsAdapter.Listener {
        override fun onDeviceClicked(item: DeviceItem) {
            item.device?.let { listener.onDeviceSelected(it) }
        }
    })

    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            adapter.addItem(DeviceItem(result.scanRecord?.deviceName ?: result.device.name, result.device.address, result.device))
        }

        override fun onScanFailed(errorCode: Int) {
            Logger.error("BLE scan failed: $errorCode")
        }
    }

    init {
        setTitle(R.string.ble_scanner_title)
    }

    override fun getLayoutId(): Int = R.layout.dialog_ble_device_scanner

    override fun hasCancelButton() = true

    override fun onCancelButtonClicked() {
        cancel()
    }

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
        scanner()?.stopScan(scanCallback)
        super.onStop()
    }

    private fun scanner() =
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter?.bluetoothLeScanner
}
