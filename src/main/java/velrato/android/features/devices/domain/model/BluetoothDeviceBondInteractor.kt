/*
 * Stores and clears the bonded device of each model as a name and MAC address pair in the app
 * preferences, keyed by model, and reports screen views and connect events to analytics.
 * connectOrBond moves saveBondedDevice onto the IO dispatcher. saveBondedDevice first tries to
 * drop any system pairing with that address by reflection, then writes the model's keys, logs the
 * connect event and appends the device's technical names to the stored bonded collection.
 * clearDeviceSettings removes or nulls the same per-model keys, and for GO it also disconnects the
 * controller's connected device.
 */
package velrato.android.features.devices.domain.model

import android.content.Context
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.devices.ExternalConnection
import velrato.android.features.devices.domain.model.BluetoothDevice.Model.BEAT
import velrato.android.features.devices.domain.model.BluetoothDevice.Model.GARMIN_DEVICES
import velrato.android.features.devices.domain.model.BluetoothDevice.Model.GO
import velrato.android.features.devices.domain.model.BluetoothDevice.Model.MYZONE_DEVICES
import velrato.android.features.devices.domain.model.BluetoothDevice.Model.ONYX
import velrato.android.features.devices.domain.model.BluetoothDevice.Model.ONYX_SE
import velrato.android.features.devices.domain.model.BluetoothDevice.Model.OTHER_DEVICES
import velrato.android.features.devices.domain.model.BluetoothDevice.Model.POLAR_DEVICES
import velrato.android.features.devices.domain.model.BluetoothDevice.Model.PULSE
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoController
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxController
import velrato.android.features.devices.domain.model.onyx.NeoHealthOnyxSeController
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulseController
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class handles the stored settings of a bonded device.
 * Connecting and receiving body metrics data is NOT part of this class.
 *
 * This class also contains methods for clearing existing preference strings from SharedPreferences.
 */
class BluetoothDeviceBondInteractor @Inject constructor() {

    /**
     * Only the Go controller is called, to disconnect in clearDeviceSettings. The Onyx, Onyx SE
     * and Pulse controllers are only read, and reading a lateinit property before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var neoHealthOnyxController: NeoHealthOnyxController
    @Inject lateinit var neoHealthOnyxSeController: NeoHealthOnyxSeController
    @Inject lateinit var neoHealthGoController: NeoHealthGoController
    @Inject lateinit var neoHealthPulseController: NeoHealthPulseController
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    /**
     * Must be injected before bluetoothDeviceInteractor is first used, because its lazy
     * initializer reads it.
     */
    @Inject lateinit var context: Context

    /**
     * Created once on first access, after injection has set context; every later call reuses the
     * same instance.
     */
    private val bluetoothDeviceInteractor by lazy { BluetoothDeviceInteractor(context) }

    /**
     * Clears the stored name and MAC address keys of the device's model and leaves other models'
     * keys untouched. A null model falls into the else branch and changes nothing, and the bonded
     * technical-name collection written by saveBondedDevice is not changed here.
     */
    fun clearDeviceSettings(device: BluetoothDevice) {
        when (device.model) {
            ONYX -> {
                // Only checks that the controller has been injected
                neoHealthOnyxController
                // Onyx and Onyx SE keys are overwritten with null through putString, while the
                // other models' keys are removed.
                VelratoAppBase.prefs.putString("device.neo_health_onyx.name", null)
                VelratoAppBase.prefs.putString("device.neo_health_onyx.mac_address", null)
            }
            ONYX_SE -> {
                neoHealthOnyxSeController
                VelratoAppBase.prefs.putString("device.neo_health_onyx_se.name", null)
                VelratoAppBase.prefs.putString("device.neo_health_onyx_se.mac_address", null)
            }
            GO -> {
                // Disconnects whatever device the Go controller reports as connected before the
                // keys go. It also drops the Go's last sync key, which no other model has.
                neoHealthGoController.disconnect(neoHealthGoController.getConnectedDevice())
                neoHealthGoController
                VelratoAppBase.prefs.remove("device.neo_health_go.name")
                VelratoAppBase.prefs.remove("device.neo_health_go.mac_address")
                VelratoAppBase.prefs.remove("device.neo_health_go.last_sync")
            }
            PULSE -> {
                neoHealthPulseController
                VelratoAppBase.prefs.remove("device.neo_health_pulse.mac_address")
                VelratoAppBase.prefs.remove("device.neo_health_pulse.name")
            }
            // Beat and the third-party models have no controller here, so only their keys are
            // removed.
            BEAT -> {
                VelratoAppBase.prefs.remove("device.neo_health_beat.mac_address")
                VelratoAppBase.prefs.remove("device.neo_health_beat.name")
            }
            POLAR_DEVICES -> {
                VelratoAppBase.prefs.remove("device.polar_heartrate_trackers.mac_address")
                VelratoAppBase.prefs.remove("device.polar_heartrate_trackers.name")
            }
            MYZONE_DEVICES -> {
                VelratoAppBase.prefs.remove("device.myzone_heartrate_trackers.mac_address")
                VelratoAppBase.prefs.remove("device.myzone_heartrate_trackers.name")
            }
            GARMIN_DEVICES -> {
                VelratoAppBase.prefs.remove("device.garmin_heartrate_trackers.mac_address")
                VelratoAppBase.prefs.remove("device.garmin_heartrate_trackers.name")
            }
            OTHER_DEVICES -> {
                VelratoAppBase.prefs.remove("device.other_heartrate_trackers.mac_address")
                VelratoAppBase.prefs.remove("device.other_heartrate_trackers.name")
            }
            else -> {
                // nop
            }
        }
    }

    /**
     * Reports a device settings screen view whose content type is the technical name with the
     * neo_health_ prefix dropped.
     */
    fun sendDeviceSettingsAnalytics(deviceTechnicalName: String) {
        // For example, "neo_health_pulse" becomes "pulse", and a name without the prefix passes
        // unchanged. replace drops every occurrence of the prefix, not only the leading one.
        val model = if (deviceTechnicalName.startsWith("neo_health_")) deviceTechnicalName.replace("neo_health_", "") else deviceTechnicalName

        val analyticsParameterBuilder = AnalyticsParameterBuilder().apply {
            add(AnalyticsParameterEvent.CONTENT_TYPE, model)
        }
        analyticsInteractor.trackScreen(AnalyticsScreen.DEVICE_SETTINGS, analyticsParameterBuilder)
    }

    /**
     * Makes a device found by a scan the bonded device of its model, under its advertised name (or
     * the model's name when it advertises none) and its address.
     */
    suspend fun connectOrBond(bluetoothDevice: android.bluetooth.BluetoothDevice, device: BluetoothDevice) {
        // Runs the reflective unbonding and the preference writes on the IO dispatcher; the caller
        // suspends until they finish.
        withContext(Dispatchers.IO) {
            // The scanned device's name can be null, in which case the model's default name is
            // stored instead.
            saveBondedDevice(device, bluetoothDevice.name ?: device.defaultName, bluetoothDevice.address)
        }
    }

    // CAUTION: This also contains some pairing interactions
    fun saveBondedDevice(device: BluetoothDevice, deviceName: String, deviceAddress: String) {
        // The first use here triggers the lazy creation with the injected context.
        val interactor = bluetoothDeviceInteractor
        // This is an internal secret removeBond() method that we can invoke using reflection!
        try {
            // A null lookup result skips unbonding entirely.
            interactor.getBluetoothDevice(deviceAddress)?.run {
                // Looks up removeBond and cancelBondProcess on the device's runtime class by
                // reflection and invokes them in that order. If the first throws, the second is
                // not tried. Any exception, including a missing method, is swallowed, so the keys
                // below are still saved.
                javaClass.getMethod("removeBond").invoke(this)
                javaClass.getMethod("cancelBondProcess").invoke(this)
            }
        } catch (ex: Exception) {
            // Ignored
        }

        // Go ahead with saving our selected device
        when (device.model) {
            // Each branch stores the name and address under its model's keys, replacing an earlier
            // bonded device of the same model; a null model matches only else.
            ONYX -> {
                // Only checks that the controller has been injected
                neoHealthOnyxController

                VelratoAppBase.prefs.putString("device.neo_health_onyx.name", deviceName)
                VelratoAppBase.prefs.putString("device.neo_health_onyx.mac_address", deviceAddress)
            }
            ONYX_SE -> {
                neoHealthOnyxSeController
                VelratoAppBase.prefs.putString("device.neo_health_onyx_se.name", deviceName)
                VelratoAppBase.prefs.putString("device.neo_health_onyx_se.mac_address", deviceAddress)
            }
            GO -> {
                neoHealthGoController
                VelratoAppBase.prefs.putString("device.neo_health_go.name", deviceName)
                VelratoAppBase.prefs.putString("device.neo_health_go.mac_address", deviceAddress)
            }
            PULSE -> {
                neoHealthPulseController

                VelratoAppBase.prefs.putString("device.neo_health_pulse.name", deviceName)
                VelratoAppBase.prefs.putString("device.neo_health_pulse.mac_address", deviceAddress)
            }
            BEAT -> {
                VelratoAppBase.prefs.putString("device.neo_health_beat.mac_address", deviceAddress)
                VelratoAppBase.prefs.putString("device.neo_health_beat.name", deviceName)
            }
            POLAR_DEVICES -> {
                VelratoAppBase.prefs.putString("device.polar_heartrate_trackers.mac_address", deviceAddress)
                VelratoAppBase.prefs.putString("device.polar_heartrate_trackers.name", deviceName)
            }
            MYZONE_DEVICES -> {
                VelratoAppBase.prefs.putString("device.myzone_heartrate_trackers.mac_address", deviceAddress)
                VelratoAppBase.prefs.putString("device.myzone_heartrate_trackers.name", deviceName)
            }
            GARMIN_DEVICES -> {
                VelratoAppBase.prefs.putString("device.garmin_heartrate_trackers.mac_address", deviceAddress)
                VelratoAppBase.prefs.putString("device.garmin_heartrate_trackers.name", deviceName)
            }
            OTHER_DEVICES -> {
                VelratoAppBase.prefs.putString("device.other_heartrate_trackers.mac_address", deviceAddress)
                VelratoAppBase.prefs.putString("device.other_heartrate_trackers.name", deviceName)
            }
            else -> {
                // nop
            }
        }

        // Requires a non-null model. With null, nothing was saved above, and this !! throws
        // NullPointerException before analytics and the bonded collection are touched.
        val technicalName = device.model!!.externalOrigin.technicalName
        // Uses the same prefix stripping as sendDeviceSettingsAnalytics.
        val deviceModel = if (technicalName.startsWith("neo_health_")) technicalName.replace("neo_health_", "") else technicalName

        val analyticsParameterBuilder = AnalyticsParameterBuilder().apply {
            add(AnalyticsParameterEvent.CONTENT_TYPE, deviceModel)
            add(AnalyticsParameterEvent.CONTENT_NAME, deviceName)
        }
        // Logged after the preferences are written, with the model and the stored device name.
        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_CONNECT_DEVICE, analyticsParameterBuilder)

        // The stored collection is read, extended and written back, so the device's technical
        // names join those of devices already bonded.
        val deviceTechnicalNames = VelratoAppBase.prefs.getBondedDeviceTechnicalNames()

        // TODO: fix this cast once the types are fixed
        val technicalNames = try {
            (device as ExternalConnection.BodyMetricsTrackable).getTechnicalNames().toList()
        } catch (ex: ClassCastException) {
            // Devices that are not BodyMetricsTrackable make the cast throw and add no technical
            // names. The stored collection is then written back as it was read.
            listOf()
        }

        deviceTechnicalNames.addAll(technicalNames)

        VelratoAppBase.prefs.setBondedDeviceTechnicalNames(deviceTechnicalNames)
    }
}
