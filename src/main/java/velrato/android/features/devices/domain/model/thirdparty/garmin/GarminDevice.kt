/*
 * Describes Garmin heart-rate trackers as a BluetoothDevice with a fixed name pattern, the
 * standard Heart Rate service UUID and a fixed maxHeartRate. Availability needs an unrestricted
 * user who is not a club member, has the stored Garmin flag set, or for whom hasTechnicalName() is
 * true. Support adds a Bluetooth LE check.
 */
package velrato.android.features.devices.domain.model.thirdparty.garmin

import android.content.pm.PackageManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.UUID
import javax.inject.Inject

class GarminDevice @Inject constructor() : BluetoothDevice() {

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
            || clubFeatures.let { VelratoAppBase.prefs.getBoolean("feature.enable_garmin_heartrate_trackers", false) }
            || hasTechnicalName())

    override val isSupported: Boolean get() =
        packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
            && isAvailable

    override val defaultName get() = resourceRetriever.getString(R.string.bluetooth_device_garmin_name)

    /**
     * Always null here, while NeoHealthPulse returns a string resource.
     */
    override val serialNumber: String? get() = null

    override val signalStrength: Int get() = R.drawable.img_garmin

    override val technicalName get() =
            VelratoAppBase.prefs.getString("device.garmin_heartrate_trackers.mac_address", "")

    override val model get() = Model.GARMIN_DEVICES

    override val connectionState: Int get() = R.drawable.img_garmin

    /**
     * Fixed at 135 for every Garmin device, independent of the user.
     */
    override val maxHeartRate: Int get() = 135

    /**
     * A case-insensitive regular expression matched anywhere in a string, so names containing any
     * listed family, such as Forerunner or fenix, qualify.
     */
    override val macAddress get() = "(?i)^.*(D2|Descent|Enduro|Epix|Fenix|Forerunner|Instinct|MARQ|tactix|Venu|vívosmart).*"

    override val storedName get() =
        VelratoAppBase.prefs.getString("device.garmin_heartrate_trackers.name", "")

    override val batteryLevel: Int get() = R.string.trackers_and_bands

    /**
     * Same Heart Rate service UUID as NeoHealthPulse.
     */
    private val serviceUuid: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")
    override val uuid: UUID? get() = serviceUuid
}
