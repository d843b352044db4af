/*
 * Describes a catch-all Bluetooth tracker entry backed by the other_heartrate_trackers preference
 * keys, with empty-string defaults for name and address. Its dependencies are field-injected, so
 * getters that read them throw until injection has run. isAvailable requires the Bluetooth LE
 * system feature and then defers to isSupported.
 */
package velrato.android.features.devices.domain.model.thirdparty.other

import android.content.pm.PackageManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.UUID
import javax.inject.Inject

class OtherOpenBluetoothDevice @Inject constructor() : BluetoothDevice() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var packageManager: PackageManager

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * The grid image differs from the signalStrength image, while the Polar and Myzone entries use
     * one drawable for both.
     */
    override val connectionState = R.drawable.img_other_devices_grid
    override val signalStrength = R.drawable.img_other_devices
    /**
     * The lazy group matches any name, including an empty one, so every name tested against this
     * pattern is accepted.
     */
    override val macAddress = "(.*?)"
    override val uuid = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")
    override val serialNumber: String? = null
    override val storedName: String
        get() = VelratoAppBase.prefs.getString("device.other_heartrate_trackers.name", "")
    override val technicalName: String
        get() = VelratoAppBase.prefs.getString("device.other_heartrate_trackers.mac_address", "")
    override val defaultName: String
        get() = resourceRetriever.getString(R.string.bluetooth_device_other_name)
    override val model: Model
        get() = BluetoothDevice.Model.OTHER_DEVICES
    /**
     * Unlike the Polar and Myzone entries, a non-club member is never supported here. Restricted
     * gives false, non-member gives false, and a member needs the enable_other flag or
     * hasTechnicalName().
     */
    override val isSupported: Boolean
        get() = if (userDetails.isRestrictedUser()) {
            false
        } else {
            userDetails.isClubMember()
                    && (VelratoAppBase.prefs.getBoolean("feature.enable_other_heartrate_trackers", false) || hasTechnicalName())
        }
    /**
     * Holds a string resource id, not a numeric level.
     */
    override val batteryLevel: Int
        get() = R.string.trackers_and_bands
    override val isAvailable: Boolean
        get() = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) && isSupported

}
