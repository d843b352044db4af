/*
 * Names the kinds of synced data and reads or writes each kind's last sync time through the app's
 * SyncPrefs, converting between Timestamp and milliseconds. The helpers are JvmStatic so Java
 * callers reach them without INSTANCE.
 */
package velrato.android.common.domain.sync

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp

/**
 * When each kind of data was last synced, kept in the sync prefs under the option's key.
 */
object CommonSyncTimestampTracker {

    /**
     * Each key is the SyncPrefs key. Renaming one orphans the stored time, so that kind then reads
     * as never synced (0), and two options must never share a key.
     */
    enum class Options(val key: String) {
        CLUB("club"),
        FOOD_DEFINITION("food_definition"),
        FOOD_DEFINITION_CLUB("food_definition_club"),
        FOOD_INSTANCE("food_instance"),
        ACTIVITY("actinst"),
        ACTIVITY_DEFINITION("activitydef"),
        ACTIVITY_DEFINITION_CLUB("activitydef_club"),
        PLAN_DEFINITION("plan"),
        PLAN_DEFINITION_MINE("plan_mine"),
        PLAN_DEFINITION_CLUB("plan_club"),
        PLAN_DEFINITION_USED("plan_used"),
        PLAN_INSTANCE("plan_instance"),
        BODYMETRIC_DEFINITION("bodymetricdef"),
        BANNER("banner"),
        GROUPS("fitgroup"),
        ACHIEVEMENT_DEFINITION("achievement_definition"),
        RESAMANIA_INFORMATION("resamania_information")
    }

    /**
     * A kind that was never synced, or was reset, gives Timestamp.fromMillis(0).
     */
    @JvmStatic
    fun getLastSyncTimestamp(option: Options): Timestamp = Timestamp.fromMillis(VelratoAppBase.syncPrefs.getTimestamp(option.key))

    /**
     * Stored as milliseconds; this is the write that ClubSyncOnSuccess makes after a club sync.
     */
    @JvmStatic
    fun setLastSyncTimestamp(option: Options, timestamp: Timestamp) = VelratoAppBase.syncPrefs.setTimestamp(option.key, timestamp.getMillis())

    /**
     * Forgets the last sync, so the next sync of this kind fetches everything.
     */
    @JvmStatic
    fun resetTimestamp(option: Options) = VelratoAppBase.syncPrefs.resetTimestamp(option.key)
}
