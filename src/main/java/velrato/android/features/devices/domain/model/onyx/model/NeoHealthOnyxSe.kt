/*
 * Describes the Onyx SE scale in the same shape as the Onyx model, with its own resources,
 * BluetoothDevice.Model.ONYX_SE, and preference keys under device.neo_health_onyx_se, so the two
 * scales keep separate pairing and sync state. The lateinit injected fields must be set before
 * defaultName, isSupported or isAvailable is read. Support depends on login state, the
 * feature.enable_neo_health_onyx_se flag and hasTechnicalName(). Availability adds the BLE
 * hardware check on top of that.
 */
package velrato.android.features.devices.domain.model.onyx.model

import android.content.pm.PackageManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.devices.ExternalConnection
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class NeoHealthOnyxSe @Inject constructor() : BluetoothDevice(), ExternalConnection.Syncable,
    ExternalConnection.BodyMetricsTrackable {
    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var packageManager: PackageManager
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    override val defaultName: String
        get() = resourceRetriever.getString(R.string.neo_health_onyx_se_name)

    /**
     * Returns an empty string, where the Onyx model returns a fixed model name.
     */
    val displayModelName: String
        get() = ""

    override val connectionState: Int
        get() = R.drawable.img_neo_health_onyxse_thumb

    override val signalStrength: Int
        get() = R.drawable.neo_health_onyx_se_detail

    override val serialNumber: String
        get() = resourceRetriever.getString(R.string.neo_health_onyx_se_buy_url)

    /**
     * Uses the same subtitle string resource as the Onyx model.
     */
    override val batteryLevel: Int
        get() = R.string.neo_health_onyx_subtitle

    override val technicalName: String
        get() = VelratoAppBase.prefs.getString("device.neo_health_onyx_se.mac_address", "")

    /**
     * When no sync time is stored, the fallback of 0 gives a timestamp at the epoch.
     */
    override fun getLastSyncTimestamp(): Timestamp = Timestamp.fromMillis(VelratoAppBase.prefs.getLong("device.neo_health_onyx_se.last_sync", 0))

    /**
     * Eleven metric names: the Onyx list without daily_calorie_advice.
     */
    override fun getTechnicalNames(): Array<String> = arrayOf<String>("weight", "bmi", "fat", "fat_free_mass", "fat_mass", "visceral", "muscle_perc", "musclemass", "bonemass_percent", "bonemass", "bodywater")

    override val macAddress: String? = null

    override val model: BluetoothDevice.Model
        get() = BluetoothDevice.Model.ONYX_SE

    override val storedName: String
        get() = VelratoAppBase.prefs.getString("device.neo_health_onyx_se.name", "")

    /**
     * When logged out, this returns true. When logged in, it returns true only if the SE flag is
     * set or hasTechnicalName() holds, and false when neither is.
     */
    override val isSupported: Boolean
        get() {
            if(userDetails.isLoggedIn) {
                if(!VelratoAppBase.prefs.getBoolean("feature.enable_neo_health_onyx_se", false) && !hasTechnicalName()) {
                    return false
                }
            }
            return true
        }

    /**
     * Both conditions must hold, so without BLE hardware the device is unavailable even when it is
     * supported.
     */
    override val isAvailable: Boolean get() {
        return packageManager.hasSystemFeature("android.hardware.bluetooth_le") && isSupported
    }
}
