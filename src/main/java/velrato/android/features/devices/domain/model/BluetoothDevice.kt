package velrato.android.features.devices.domain.model

import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.common.domain.devices.ExternalConnection
import java.util.UUID

/**
 * This class represents a Bluetooth device that is external to the Android device. It's used for either our
 * Neo Health devices or a third party device to create a unified interface.
 */
abstract class BluetoothDevice : ExternalConnection() {

    companion object {}

    /**
     * A null model makes isHeartRateModel false, and makes saveBondedDevice throw when it reads
     * the analytics name.
     */
    abstract val model: Model?

    abstract val connectionState: Int

    abstract val technicalName: String

    abstract val storedName: String

    abstract val defaultName: String

    abstract val macAddress: String?

    open val uuid: UUID? = null

    abstract val serialNumber: String?

    abstract val signalStrength: Int

    abstract val batteryLevel: Int

    open val maxHeartRate: Int? = null

    /** Can be used on this phone for this user. */
    abstract val isSupported: Boolean

    /** Offered to this user. */
    abstract val isAvailable: Boolean

    /**
     * An empty technical name means no name is set; a blank but non-empty name still counts as
     * set.
     */
    fun hasTechnicalName(): Boolean {
        return technicalName.isNotEmpty()
    }

    /** Paired with the app: a device of it was chosen and its address stored. */
    fun isBonded(): Boolean = hasTechnicalName()

    /**
     * @return [getStoredName] if it is not blank and a technical name is set, [getDefaultName] otherwise.
     */
    fun getDisplayName(): String {
        // For example, a stored name of "  ", or any stored name while the technical name is
        // empty, yields the default name.
        return storedName.takeIf { it.isNotBlank() && hasTechnicalName() } ?: defaultName
    }

    /**
     * @return True if a [getModel] is one of [Model.ONE], [Model.GO], [Model.ONYX], [Model.ONYX_SE], [Model.PULSE],
     * [Model.BEAT].
     */
    fun isHeartRateModel(): Boolean {
        // Only the own Neo Health models count. Polar, Garmin, Myzone and other third-party
        // devices always return false here.
        return listOf(
            Model.ONE,
            Model.GO,
            Model.ONYX,
            Model.ONYX_SE,
            Model.PULSE,
            Model.BEAT
        ).contains(model)
    }

    /**
     * Each model maps to one ExternalOrigin, whose technical name is used for analytics when a
     * device is bonded.
     */
    enum class Model(val externalOrigin: ExternalOrigin) {
        ONE(ExternalOrigin.NEO_HEALTH_ONE),
        GO(ExternalOrigin.NEO_HEALTH_GO),
        ONYX(ExternalOrigin.NEO_HEALTH_ONYX),
        ONYX_SE(ExternalOrigin.NEO_HEALTH_ONYX_SE),
        PULSE(ExternalOrigin.NEO_HEALTH_PULSE),
        BEAT(ExternalOrigin.NEO_HEALTH_BEAT),
        POLAR_DEVICES(ExternalOrigin.POLAR),
        GARMIN_DEVICES(ExternalOrigin.GARMIN),
        MYZONE_DEVICES(ExternalOrigin.MYZONE),
        OTHER_DEVICES(ExternalOrigin.OTHER)
    }
}
