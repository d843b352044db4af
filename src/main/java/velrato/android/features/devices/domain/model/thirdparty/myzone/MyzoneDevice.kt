/*
 * Describes a Bluetooth tracker entry that is matched by its advertised name and backed by app
 * preferences. Its four dependencies are field-injected, so any getter that reads one throws until
 * injection has run. storedName and technicalName read preference keys and fall back to an empty
 * string. isAvailable needs both the Bluetooth LE system feature and isSupported.
 */
package velrato.android.features.devices.domain.model.thirdparty.myzone

import android.content.pm.PackageManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.UUID
import javax.inject.Inject

class MyzoneDevice @Inject constructor() : BluetoothDevice() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var packageManager: PackageManager

    @Inject
    lateinit var userDetails: UserDetails

    override val connectionState = R.drawable.img_myzone
    override val signalStrength = R.drawable.img_myzone
    /**
     * Case-insensitive regex anchored at the start: "myZone MZ-3" matches, but "HR myzone" does
     * not.
     */
    override val macAddress = "(?i)^(MYZONE).*" // ignore case
    override val uuid = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")
    override val serialNumber: String? = null
    override val storedName: String
        get() = VelratoAppBase.prefs.getString("device.myzone_heartrate_trackers.name", "")
    override val technicalName: String
        get() = VelratoAppBase.prefs.getString("device.myzone_heartrate_trackers.mac_address", "")
    override val defaultName: String
        get() = resourceRetriever.getString(R.string.bluetooth_device_myzone_name)
    override val model: Model
        get() = BluetoothDevice.Model.MYZONE_DEVICES
    /**
     * Restricted users are always excluded. Any other non-club member is supported. A club member
     * also needs the enable_myzone flag set or hasTechnicalName() to be true.
     */
    override val isSupported: Boolean
        get() = !userDetails.isRestrictedUser() && (!userDetails.isClubMember() || VelratoAppBase.prefs.getBoolean("feature.enable_myzone_heartrate_trackers", false) || hasTechnicalName())
    /**
     * Holds a string resource id, not a numeric level.
     */
    override val batteryLevel: Int
        get() = R.string.chest_band
    override val isAvailable: Boolean
        get() = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && isSupported

    companion object
}
