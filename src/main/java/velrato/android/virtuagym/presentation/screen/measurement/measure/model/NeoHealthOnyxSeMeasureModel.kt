/*
 * Does the same lookup and bonding as for the Onyx, but for the SE model, and ends once
 * connectOrBond returns without asking for a measurement itself.
 */
package velrato.android.virtuagym.presentation.screen.measurement.measure.model

import android.content.Context
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import javax.inject.Inject

/**
 * Starts a measurement on the linked Neo Health OnyxSe: the scale is looked up by its stored address
 * and its pairing renewed. Its results reach the measure screen on NeoHealthOnyxMeasurementBus; the
 * scale's own protocol (NeoHealthOnyxProtocol) holds nothing in this build, so no command is sent.
 */
class NeoHealthOnyxSeMeasureModel @Inject constructor() {

    @Inject lateinit var device: NeoHealthOnyxSe
    @Inject lateinit var bluetoothDeviceBondInteractor: BluetoothDeviceBondInteractor
    @Inject lateinit var context: Context

    suspend fun measure() {
        // A missing device ends the call without a bonding attempt or any error shown.
        val scale = BluetoothDeviceInteractor(context).getBluetoothDevice(device.technicalName) ?: return
        bluetoothDeviceBondInteractor.connectOrBond(scale, device)
    }
}
