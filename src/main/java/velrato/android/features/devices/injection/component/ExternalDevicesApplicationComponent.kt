/*
 * This internal interface is usable only inside its module, and its single inject method fills the
 * fields of a BluetoothDeviceHeartRateSessionService.
 */
package velrato.android.features.devices.injection.component

import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService

/**
 * The part of the application component that injects the heart rate session service.
 */
internal interface ExternalDevicesApplicationComponent {

    fun inject(service: BluetoothDeviceHeartRateSessionService)
}
