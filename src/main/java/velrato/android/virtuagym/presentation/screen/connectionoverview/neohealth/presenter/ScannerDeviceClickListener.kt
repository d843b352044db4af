/*
 * Handles a pick in the BLE scanner: it bonds the scanned device through the model, closes the
 * dialog held in scannerDialog, and then either refreshes the coach info range or opens the
 * device's settings.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.presenter

import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.BLEDeviceScannerResultsAdapter
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.DeviceItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class ScannerDeviceClickListener(
    private val presenter: NeoHealthConnectionOverviewPresenter,
    private val device: BluetoothDevice
) : BLEDeviceScannerResultsAdapter.Listener {

    override fun onDeviceClicked(item: DeviceItem) {
        with(presenter) {
            model.bondDevice(device, item)
            scannerDialog.dismiss()
            val isCoaching = userDetails.isCoach()
            val isOnyxDevice = device is NeoHealthOnyx
            // Only a coach with a NeoHealthOnyx gets the info refresh; for example, a coach with a
            // PolarDevice, or a non-coach with an Onyx, goes to settings.
            if (isCoaching && isOnyxDevice) {
                view.refreshItemRange(R.string.info, R.string.neo_health_onyx_coach_info)
            } else {
                navigateToDevice(device)
            }
        }
    }
}
