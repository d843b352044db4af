/*
 * Holds the injected dependencies for the open Bluetooth device settings screen: user details, one
 * field per device type (NeoHealth Pulse and Beat, Garmin, Myzone, Polar, other) and a bond
 * interactor. The @Inject fields are filled by member injection after the @Inject constructor
 * runs.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.pulse.setting.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice
import javax.inject.Inject

class OpenBluetoothDeviceSettingsPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var neoHealthPulse: NeoHealthPulse
    @Inject lateinit var neoHealthBeat: NeoHealthBeat
    @Inject lateinit var garminDevice: GarminDevice
    @Inject lateinit var myzoneDevice: MyzoneDevice
    @Inject lateinit var polarDevice: PolarDevice
    @Inject lateinit var otherOpenBluetoothDevice: OtherOpenBluetoothDevice
    @Inject lateinit var bluetoothDeviceBondInteractor: BluetoothDeviceBondInteractor

    lateinit var connectedDevice: BluetoothDevice

    /**
     * This is the View interface from this package, not android.view.View.
     */
    lateinit var view: View
}
