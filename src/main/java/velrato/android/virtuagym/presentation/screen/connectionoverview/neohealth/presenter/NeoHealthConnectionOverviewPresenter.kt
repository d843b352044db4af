/*
 * Drives the NeoHealth connection overview: it routes a tapped device to its settings, its buy
 * page or a Bluetooth scanner, and holds the state that the scanner listeners reach back into.
 * Scanner dialogs are created here with a click listener and a cancel listener, and both get this
 * presenter. On a pick, the click listener calls model.bondDevice, dismisses the dialog stored in
 * the matching field, and then either navigates or refreshes the view.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.presenter

import android.content.Context
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.presenter.ConnectionOverviewPresenter
import velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.NeoHealthBus
import velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.model.ConnectionDeviceOverviewModel
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.BLEDeviceScannerDialog
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.OnyxSeDeviceScannerDialog
import javax.inject.Inject

class NeoHealthConnectionOverviewPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * This is assigned from outside, not injected, and must be set before any click handler or
     * listener runs.
     */
    lateinit var view: ConnectionOverviewPresenter.View
    @Inject lateinit var model: ConnectionDeviceOverviewModel
    @Inject lateinit var neoHealthBus: NeoHealthBus
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var navigatorExternalDevices: NavigatorExternalDevices
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var permissionRequester: PermissionRequester
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var context: Context

    /**
     * Each scanner opening replaces this field, and the click listeners dismiss whatever dialog
     * the field holds at that moment, so it must be set before a result is picked.
     */
    lateinit var scannerDialog: BLEDeviceScannerDialog
    lateinit var onyxSeScannerDialog: OnyxSeDeviceScannerDialog

    /**
     * A linked device opens its settings; an unlinked one opens its shop page (the device's
     * serialNumber holds its buy URL), or the scanner when it has none.
     */
    fun onDeviceClicked(device: BluetoothDevice) {
        val buyUrl = device.serialNumber
        // The branches are tried in order, so a linked device with a non-empty serialNumber still
        // goes to its settings.
        when {
            device.hasTechnicalName() -> navigateToDevice(device)
            !buyUrl.isNullOrEmpty() -> navigatorExternalDevices.openUrl(buyUrl)
            else -> onLookForDeviceClicked(device)
        }
    }

    fun onSettingsFabClicked(device: BluetoothDevice) {
        navigateToDevice(device)
    }

    /**
     * Opens the scanner that bonds a found device to [device]: the Onyx SE has its own scanner.
     */
    fun onLookForDeviceClicked(device: BluetoothDevice) {
        // The type test picks the dialog, and with it which field and which listener pair are
        // used.
        if (device is NeoHealthOnyxSe) {
            onyxSeScannerDialog = OnyxSeDeviceScannerDialog(context, device, OnyxSeDeviceClickListener(this, device), OnyxSeScannerCancelListener(this))
            view.showOnyxScanner(onyxSeScannerDialog)
        } else {
            scannerDialog = BLEDeviceScannerDialog(context, device, ScannerDeviceClickListener(this, device), ScannerCancelListener(this))
            view.showBleScanner(scannerDialog)
        }
    }

    fun navigateToDevice(device: BluetoothDevice) {
        navigator.openDeviceSettings(device)
    }
}
