/*
 * Gathers the injected Bluetooth device models for the NeoHealth overview, turns them into list
 * rows and records bonds picked from scanner results. toConnectionListItems keeps the order that
 * getDevices gives, and bondDevice runs first in both scanner click listeners, before their dialog
 * is dismissed.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.model

import android.annotation.SuppressLint
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.DeviceItem
import javax.inject.Inject

class ConnectionDeviceOverviewModel @Inject constructor() {

    @Inject lateinit var neoHealthOnyx: NeoHealthOnyx
    @Inject lateinit var neoHealthOnyxSe: NeoHealthOnyxSe
    @Inject lateinit var neoHealthGo: NeoHealthGo
    @Inject lateinit var neoHealthBeat: NeoHealthBeat
    @Inject lateinit var neoHealthPulse: NeoHealthPulse
    @Inject lateinit var polarDevice: PolarDevice
    @Inject lateinit var garminDevice: GarminDevice
    @Inject lateinit var myzoneDevice: MyzoneDevice
    @Inject lateinit var otherOpenBluetoothDevice: OtherOpenBluetoothDevice
    @Inject lateinit var bluetoothDeviceBondInteractor: BluetoothDeviceBondInteractor

    /**
     * Builds a new nine-element list on each call, in this fixed order, which becomes the row
     * order after toConnectionListItems; every lateinit model must be injected before this runs.
     */
    fun getDevices(): List<BluetoothDevice> {
        return listOf(
            neoHealthBeat,
            neoHealthPulse,
            neoHealthGo,
            neoHealthOnyxSe,
            neoHealthOnyx,
            polarDevice,
            garminDevice,
            myzoneDevice,
            otherOpenBluetoothDevice
        )
    }

    fun toConnectionListItems(list: List<BluetoothDevice>): List<BluetoothDeviceConnectionListItem> {
        // Makes one row per input device and keeps the order; an empty list gives an empty list.
        return list.map { BluetoothDeviceConnectionListItem(it) }
    }

    /**
     * Bonds the scanned Android device, if any, and stores it for the given device.
     */
    @SuppressLint("MissingPermission")
    fun bondDevice(device: BluetoothDevice, item: DeviceItem) {
        val androidDevice = item.device
        androidDevice?.createBond()
        // The saved name falls back to device.defaultName when the scan result has no name, so a
        // null item.name stores the model's default; saving happens even when item.device is null
        // and no bond is requested.
        bluetoothDeviceBondInteractor.saveBondedDevice(device, item.name ?: device.defaultName, item.address)
    }
}
