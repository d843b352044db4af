package velrato.android.features.devices.domain.model.pulse

import android.content.pm.PackageManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.UUID
import javax.inject.Inject

/**
 * NeoHealth Pulse chest band, matched by advertised name and read through the heart rate service.
 */
class NeoHealthPulse @Inject constructor() : BluetoothDevice() {

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var packageManager: PackageManager

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var userDetails: UserDetails

    // without club features the device is always available, otherwise the club's feature flag decides
    override fun isAvailable(): Boolean =
        !userDetails.isDeviceAccessRestricted() && (!userDetails.hasClubFeatures()
            || clubFeatures.let { VelratoAppBase.getFeatures().getBoolean("feature.enable_neo_health_pulse", false) }
            || hasTechnicalName())

    /**
     * The device needs Bluetooth LE hardware as well as availability.
     */
    override fun isSupported(): Boolean =
        packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
            && isAvailable()

    override fun getDefaultName() = resourceRetriever.getString(R.string.neo_health_pulse_name)

    override fun getSerialNumber(): String =
            resourceRetriever.getString(R.string.neo_health_pulse_buy_url)

    override fun getSignalStrength(): Int = R.drawable.neo_health_pulse_detail

    /**
     * Empty when no device has been stored, which hasTechnicalName relies on.
     */
    override fun getTechnicalName() =
            VelratoAppBase.getFeatures().getString("device.neo_health_pulse.mac_address", "")

    override fun getModel() = BluetoothDevice.Model.PULSE

    override fun getConnectionState(): Int = R.drawable.img_neo_health_pulse_thumb

    /**
     * Regex for names that start with PULSE; it is case sensitive.
     */
    override fun getMacAddress() = "^(PULSE).*"

    /**
     * 0x180D is the standard Bluetooth Heart Rate service UUID.
     */
    private val serviceUuid: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")

    override fun getUuid(): UUID? {
        return serviceUuid
    }

    /**
     * Stored name, or empty when none is saved.
     */
    override fun getStoredName() =
        VelratoAppBase.getFeatures().getString("device.neo_health_pulse.name", "")

    override fun getBatteryLevel(): Int = R.string.chest_band
}
