/*
 * Looks up the stored Onyx scale as a platform Bluetooth device, connects or bonds it, and only
 * then asks the bond interactor's controller to measure, all inside one suspending call.
 */
package velrato.android.virtuagym.presentation.screen.measurement.measure.model

import android.content.Context
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import javax.inject.Inject

/**
 * Starts a measurement on the linked Neo Health Onyx: the scale is looked up by its stored address,
 * its pairing renewed and the user's profile sent to it (NeoHealthOnyxController); its readings
 * reach the measure screen on NeoHealthOnyxMeasurementBus.
 */
class NeoHealthOnyxMeasureModel @Inject constructor() {

    @Inject lateinit var device: NeoHealthOnyx
    @Inject lateinit var bluetoothDeviceBondInteractor: BluetoothDeviceBondInteractor
    @Inject lateinit var context: Context

    suspend fun measure() {
        // When no device matches the technical name, nothing is bonded or measured and the call
        // returns without any error.
        val scale = BluetoothDeviceInteractor(context).getBluetoothDevice(device.technicalName) ?: return
        bluetoothDeviceBondInteractor.connectOrBond(scale, device)
        bluetoothDeviceBondInteractor.neoHealthOnyxController.measure()
    }
}
