package velrato.android.common.domain.sync

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp

/**
 * When each kind of data was last synced, kept in the sync prefs under the option's key.
 */
object CommonSyncTimestampTracker {

    enum class Options(val key: String) {
        CLUB("club"),
        FOOD_DEFINITION("food_definition"),
        FOOD_DEFINITION_CLUB("food_definition_club"),
        FOOD_INSTANCE("food_instance")
    }

    @JvmStatic
    fun getLastSyncTimestamp(option: Options): Timestamp = Timestamp.fromMillis(VelratoAppBase.syncPrefs.getTimestamp(option.key))

    @JvmStatic
    fun setLastSyncTimestamp(option: Options, timestamp: Timestamp) = VelratoAppBase.syncPrefs.setTimestamp(option.key, timestamp.getMillis())
}
