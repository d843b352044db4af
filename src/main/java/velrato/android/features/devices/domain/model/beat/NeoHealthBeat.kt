/*
 * Describes one Bluetooth device type with a fixed UUID, model and resource ids. Its names and
 * stored address are read from shared preferences. An availability check combines the user's
 * restriction and club membership, a preferences flag and whether hasTechnicalName() holds;
 * isSupported adds a BLE hardware check on top.
 */
package velrato.android.features.devices.domain.model.beat

import android.content.pm.PackageManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.UUID
import javax.inject.Inject

class NeoHealthBeat @Inject constructor() : BluetoothDevice() {

    companion object {
        /**
         * Used only to build the macAddress pattern, which matches any text starting with this
         * prefix.
         */
        private const val DEVICE_NAME_PREFIX = "BEAT"
        private const val HIDE_NEO_BEAT_FEATURE_FLAG = "feature.enable_neo_health_beat"
    }

    /**
     * These are field-injected after construction, so any getter that reads them before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var packageManager: PackageManager
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails

    override val uuid: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")

    override val model = Model.BEAT

    override val connectionState = R.drawable.img_neo_health_beat_thumb

    override val defaultName: String
        get() = resourceRetriever.getString(R.string.neo_health_beat_name)

    override val storedName: String
        get() = VelratoAppBase.prefs.getString(
            "device.neo_health_beat.name", ""
        )

    override val batteryLevel = R.string.arm_band

    override val serialNumber: String
        get() = resourceRetriever.getString(R.string.neo_health_beat_buy_url)

    override val signalStrength = R.drawable.neo_health_beat_detail

    override val macAddress = "^($DEVICE_NAME_PREFIX).*"

    override val technicalName: String
        get() = VelratoAppBase.prefs.getString(
            "device.neo_health_beat.mac_address", ""
        )

    /**
     * A phone without BLE hardware is never supported, whatever isAvailable returns.
     */
    override val isSupported: Boolean
        get() = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
            && isAvailable

    /**
     * Restricted users never get it; anyone else gets it if they are not a club member, if the
     * preferences flag is true, or if hasTechnicalName() holds.
     */
    override val isAvailable: Boolean
        get() = !userDetails.isRestrictedUser() && (!userDetails.isClubMember() ||
            VelratoAppBase.prefs.getBoolean(HIDE_NEO_BEAT_FEATURE_FLAG, false)
                || hasTechnicalName())
}
