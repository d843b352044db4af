/*
 * Describes the Onyx scale as an injectable Bluetooth device. Its display strings and images come
 * from resources, and its pairing and sync state is kept in app preferences under
 * device.neo_health_onyx keys. The lateinit injected fields must be set before the getters that
 * use them run: defaultName needs resourceRetriever, isSupported needs userDetails, and
 * isAvailable needs packageManager. Availability combines the BLE hardware check with isSupported.
 * getActivityLevel reads the stored daily-target level, checks it and repairs it.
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

class NeoHealthOnyx @Inject constructor() : BluetoothDevice(), ExternalConnection.Syncable,
    ExternalConnection.BodyMetricsTrackable {
    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var packageManager: PackageManager
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    companion object {
        /**
         * Holds the id of the chosen activity level. getActivityLevel falls back to LEVEL_TWO's id
         * and writes that id back here.
         */
        private const val PREFERENCE_DAILY_TARGET = "device.neo_health_onyx.daily_target"
    }

    override val defaultName: String
        get() = resourceRetriever.getString(R.string.neo_health_onyx_name)


    val displayModelName: String
        get() = "Onyx Scale"

    override val connectionState: Int
        get() = R.drawable.img_neo_health_onyx_thumb

    override val signalStrength: Int
        get() = R.drawable.neo_health_onyx_detail

    override val serialNumber: String
        get() = resourceRetriever.getString(R.string.neo_health_onyx_buy_url)

    override val batteryLevel: Int
        get() = R.string.neo_health_onyx_subtitle

    /**
     * The stored MAC address, or an empty string when none has been saved.
     */
    override val technicalName: String
        get() = VelratoAppBase.prefs.getString("device.neo_health_onyx.mac_address", "")

    /**
     * When no sync time is stored, the fallback of 0 gives a timestamp at the epoch, not null.
     */
    override fun getLastSyncTimestamp(): Timestamp = Timestamp.fromMillis(VelratoAppBase.prefs.getLong("device.neo_health_onyx.last_sync", 0))

    /**
     * Twelve metric names. Unlike the SE list, this one includes daily_calorie_advice.
     */
    override fun getTechnicalNames(): Array<String> = arrayOf<String>("weight", "bmi", "fat", "fat_free_mass", "fat_mass", "visceral","muscle_perc", "musclemass", "daily_calorie_advice", "bonemass_percent", "bonemass", "bodywater")

    override val macAddress: String? = null

    override val model: BluetoothDevice.Model
        get() = BluetoothDevice.Model.ONYX

    override val storedName: String
        get() = VelratoAppBase.prefs.getString("device.neo_health_onyx.name", "")



    /**
     * When logged out, this is always true. When logged in, it needs either the
     * feature.enable_neo_health_onyx flag or hasTechnicalName() to be true, so a device passing
     * hasTechnicalName() stays supported even with the flag off.
     */
    override val isSupported: Boolean
        get() {
            if(userDetails.isLoggedIn) {
                if(!VelratoAppBase.prefs.getBoolean("feature.enable_neo_health_onyx", false) && !hasTechnicalName()) {
                    return false
                }
            }
            return true
        }

    override val isAvailable: Boolean get() {
        // Requires both the BLE hardware feature and isSupported, so a disabled device reports no
        // BLE support.
        return packageManager.hasSystemFeature("android.hardware.bluetooth_le") && isSupported
    }

    /**
     * Searches the levels in order for the id that matches the stored value, which defaults to 1.
     * A stored 0 gives LEVEL_ONE. An unknown value such as 7 matches nothing, so the method
     * returns LEVEL_TWO and writes 1 back. The result is therefore never null, even though the
     * type is nullable.
     */
    fun getActivityLevel(): NeoHealthOnyxActivityLevel? {
        val prefs = VelratoAppBase.prefs
        val savedTarget = prefs.getInt(PREFERENCE_DAILY_TARGET, NeoHealthOnyxActivityLevel.LEVEL_TWO.id)
        var dailyTarget: NeoHealthOnyxActivityLevel? = null
        val levels = NeoHealthOnyxActivityLevel.values()
        val levelCount = levels.size
        var index = 0

        while(index < levelCount) {
            val dailyTargetReach = levels[index]
            if(dailyTargetReach.id == savedTarget) {
                dailyTarget = dailyTargetReach
                break
            }
            ++index
        }

        if(dailyTarget == null) {
            dailyTarget = NeoHealthOnyxActivityLevel.LEVEL_TWO
            dailyTarget?.let {
                prefs.putInt(PREFERENCE_DAILY_TARGET, it.id)
            }
        }

        return dailyTarget
    }
}
