package velrato.android.features.devices.domain.heartrate

import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.OpenBluetoothHeartRateController
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoHeartRateController
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine

/**
 * Gives access to the Bluetooth devices that can be used for heart rate measuring.
 */
class BluetoothDeviceHeartRateInteractor @Inject constructor() {
    /**
     * Callback interface for receiving events to obtain and handling heart rate data from a controller.
     */
    interface Listener {
        /**
         * Called to notify that a device is connected and receiving heart-rate updates.
         */
        fun onConnected()

        /**
         * Called to notify that the device is connected and its heart-rate measuring is being activated.
         */
        fun onActivating()

        /**
         * Called to notify about changed heart rate.
         *
         * @param bpm The heart beats per minute.
         */
        fun onHeartRateChanged(bpm: Int)

        /**
         * Callback after measurement has been started.
         */
        fun onMeasurementStarted()

        /**
         * Callback after measurement has been stopped.
         */
        fun onMeasurementStopped()

        /**
         * A generic error has occurred
         */
        fun onError()
    }

    /**
     * Field injection: reading any of these before the injector has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var neoHealthGo: NeoHealthGo

    @Inject
    lateinit var neoHealthPulse: NeoHealthPulse

    @Inject
    lateinit var neoHealthBeat: NeoHealthBeat

    @Inject
    lateinit var polarDevice: PolarDevice

    @Inject
    lateinit var garminDevice: GarminDevice

    @Inject
    lateinit var myzoneDevice: MyzoneDevice

    @Inject
    lateinit var otherOpenBluetoothDevice: OtherOpenBluetoothDevice

    @Inject
    lateinit var openBluetoothHeartRateController: OpenBluetoothHeartRateController

    @Inject
    lateinit var goHeartRateController: NeoHealthGoHeartRateController

    /**
     * True when at least one device is bonded and at least one device has a non-empty technical
     * name. The two checks are made independently over the whole list.
     */
    fun isAnyDeviceConnected(): Boolean {
        return isAnyDeviceBonded() && getAllDevices().any { it.hasTechnicalName() }
    }

    /**
     * Checks if any device is bonded.
     */
    fun isAnyDeviceBonded(): Boolean {
        return getAllDevices().any { it.isBonded() }
    }

    /**
     * Unlike the checks above, both conditions must hold for the same device.
     */
    fun isAnyHeartRateDeviceActive(): Boolean {
        return getAllDevices().any { it.isBonded() && it.isHeartRateModel() }
    }

    /** Measures with the paired GO; the listener hears its heart rate. */
    fun startMeasuringGo(listener: Listener) {
        goHeartRateController.startMeasuring(GoMeasuringListener(listener))
    }

    /** Measures with a device of the standard heart rate service; the listener hears its heart rate. */
    fun startMeasuringWithOpenBluetooth(device: BluetoothDevice, listener: Listener) {
        openBluetoothHeartRateController.startMeasuring(device, OpenBluetoothMeasuringListener(listener))
    }

    /** Stops both kinds of measuring; gives true once the devices are disconnected. */
    suspend fun stopMeasuringHeartRateBondedDevice(): Boolean {
        val openStopped = suspendCoroutine<Boolean> { openBluetoothHeartRateController.stopMeasuring(StopMeasuringDisconnectListener(it)) }
        val goStopped = suspendCoroutine<Boolean> { goHeartRateController.stopMeasuring(StopMeasuringDisconnectListener(it)) }
        return openStopped && goStopped
    }

    /**
     * A new list is built on every call. A device type that is not listed here is ignored by every
     * check in this class.
     */
    fun getAllDevices(): List<BluetoothDevice> {
        return listOf(
            neoHealthBeat,
            neoHealthPulse,
            neoHealthGo,
            polarDevice,
            garminDevice,
            myzoneDevice,
            otherOpenBluetoothDevice
        )
    }
}
