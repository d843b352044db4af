/*
 * Describes a heart-rate chest band as a BluetoothDevice whose properties are computed on each
 * read from injected services, resources and VelratoAppBase.prefs. Availability combines the
 * user's restriction and club status with a stored feature flag or hasTechnicalName(). Support
 * also needs Bluetooth LE hardware.
 */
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

class NeoHealthPulse @Inject constructor() : BluetoothDevice() {

    /**
     * All four injected fields must be set before any property that reads them is accessed, or the
     * lateinit access throws.
     */
    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var packageManager: PackageManager

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var userDetails: UserDetails

    // without club features the device is always available, otherwise the club's feature flag decides
    override val isAvailable: Boolean get() =
        !userDetails.isRestrictedUser() && (!userDetails.isClubMember()
            || clubFeatures.let { VelratoAppBase.prefs.getBoolean("feature.enable_neo_health_pulse", false) }
            || hasTechnicalName())

    /**
     * Both the system feature and isAvailable must hold, so a restricted user is never supported.
     */
    override val isSupported: Boolean get() =
        packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
            && isAvailable

    override val defaultName get() = resourceRetriever.getString(R.string.neo_health_pulse_name)

    override val serialNumber: String get() =
            resourceRetriever.getString(R.string.neo_health_pulse_buy_url)

    override val signalStrength: Int get() = R.drawable.neo_health_pulse_detail

    /**
     * Read on each access; it falls back to an empty string when nothing has been stored.
     */
    override val technicalName get() =
            VelratoAppBase.prefs.getString("device.neo_health_pulse.mac_address", "")

    override val model get() = BluetoothDevice.Model.PULSE

    override val connectionState: Int get() = R.drawable.img_neo_health_pulse_thumb

    /**
     * Holds a regular expression, not an address, matching any string that starts with PULSE.
     */
    override val macAddress get() = "^(PULSE).*"

    /**
     * 0x180D in the Bluetooth base UUID is the standard Heart Rate service.
     */
    private val serviceUuid: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")

    override val uuid: UUID? get() = serviceUuid

    override val storedName get() =
        VelratoAppBase.prefs.getString("device.neo_health_pulse.name", "")

    override val batteryLevel: Int get() = R.string.chest_band
}
