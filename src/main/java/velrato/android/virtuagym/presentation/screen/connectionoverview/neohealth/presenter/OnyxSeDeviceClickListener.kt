/*
 * Handles a pick in the Onyx SE scanner: it bonds the scanned device, closes the dialog, and then
 * either shows the coach info or opens the device's settings.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.presenter

import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.BLEDeviceScannerResultsAdapter
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.DeviceItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class OnyxSeDeviceClickListener(
    private val presenter: NeoHealthConnectionOverviewPresenter,
    private val device: BluetoothDevice
) : BLEDeviceScannerResultsAdapter.Listener {

    override fun onDeviceClicked(item: DeviceItem) {
        with(presenter) {
            model.bondDevice(device, item)
            onyxSeScannerDialog.dismiss()
            val isCoaching = userDetails.isCoach()
            val isOnyxSeDevice = device is NeoHealthOnyxSe
            // onLookForDeviceClicked builds this listener only with a NeoHealthOnyxSe, so from
            // there the outcome turns on isCoach alone: true refreshes the info range, false opens
            // settings.
            if (isCoaching && isOnyxSeDevice) {
                view.refreshItemRange(R.string.info, R.string.neo_health_onyx_coach_info)
            } else {
                navigateToDevice(device)
            }
        }
    }
}
