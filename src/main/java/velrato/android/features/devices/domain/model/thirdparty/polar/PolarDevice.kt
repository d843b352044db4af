/*
 * Describes a Bluetooth tracker entry matched by its advertised name and backed by the
 * polar_heartrate_trackers preference keys, which default to an empty string. Its dependencies are
 * field-injected, so getters that read them throw until injection has run. isAvailable needs
 * Bluetooth LE support first, then isSupported.
 */
package velrato.android.features.devices.domain.model.thirdparty.polar

import android.content.pm.PackageManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.UUID
import javax.inject.Inject

class PolarDevice @Inject constructor() : BluetoothDevice() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var packageManager: PackageManager

    @Inject
    lateinit var userDetails: UserDetails

    override val connectionState = R.drawable.img_polar
    override val signalStrength = R.drawable.img_polar
    /**
     * Case-insensitive regex anchored at the start: "POLAR H10 1234" matches, but "H10 Polar" does
     * not.
     */
    override val macAddress = "(?i)^(Polar).*" // ignore case
    override val uuid = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")
    override val serialNumber: String? = null
    override val storedName: String
        get() = VelratoAppBase.prefs.getString("device.polar_heartrate_trackers.name", "")
    override val technicalName: String
        get() = VelratoAppBase.prefs.getString("device.polar_heartrate_trackers.mac_address", "")
    override val defaultName: String
        get() = resourceRetriever.getString(R.string.bluetooth_device_polar_name)
    override val model: Model
        get() = BluetoothDevice.Model.POLAR_DEVICES
    /**
     * Restricted users are always excluded. Other non-club members are supported. Club members
     * additionally need the enable_polar flag or hasTechnicalName() to be true.
     */
    override val isSupported: Boolean
        get() = !userDetails.isRestrictedUser() && (!userDetails.isClubMember() || VelratoAppBase.prefs.getBoolean("feature.enable_polar_heartrate_trackers", false) || hasTechnicalName())
    /**
     * Holds a string resource id, not a numeric level.
     */
    override val batteryLevel: Int
        get() = R.string.trackers_and_bands
    override val isAvailable: Boolean
        get() = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && isSupported

    companion object
}
