/*
 * Keeps the actinst table in step with Activity objects. insert, update, delete and markDeleted
 * run inside Single.fromCallable, while the others write at once and return the row count. Writes
 * that affect one activity also set the matching fields on that object. The dirty flag marks rows
 * that hold changes still to be sent: updateDayId, markDeleted and
 * markPlanInstanceActivitiesDeleted set it, and setRemoteId clears it. deleteSynced removes only
 * rows that have a positive actinstid, are not dirty and have a timestamp, and when a userId is
 * given it also binds that user's id.
 */
package velrato.android.activity_core.domain.db.activity

import android.content.ContentValues
import rx.Single
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.db.DataMapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Writes activities to actinst. The Single forms write when subscribed and emit the count of rows
 * written; a row is found by its local _id.
 */
class ActivityDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var activityMapper: ActivityMapper

    /**
     * This is a getter, so every use fetches the database from the application component again.
     */
    private val database get() = CommonInjector.getApplicationComponent().getDatabase()

    /** Inserts the activities in one transaction; each activity gets its new local id. */
    fun insert(activities: List<Activity>): Single<Int> = Single.fromCallable {
        // The getter is read once, so the transaction begins and ends on the same database object.
        val database = database
        database.beginTransaction()
        try {
            // insertOrThrow throws on a failed row, which skips setTransactionSuccessful, so
            // endTransaction rolls back every row of the list; ids already set on earlier
            // activities stay on those objects.
            activities.forEach { it.id = database.insertOrThrow(TABLE, null, activityMapper.toDatabaseValues(it)) }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        // Emits the list size rather than a count read back, so an empty list commits an empty
        // transaction and emits 0.
        activities.size
    }

    /** Writes the given columns of the activity, or all of them when values is null. */
    @JvmOverloads
    fun update(activity: Activity, values: ContentValues? = null): Single<Int> =
        Single.fromCallable { saveActivity(activity, values ?: activityMapper.toDatabaseValues(activity)) }

    /**
     * Rows are matched on _id from activity.id, so an id that matches no row gives 0.
     */
    fun saveActivity(activity: Activity, values: ContentValues): Int =
        database.update(TABLE, values, whereClause("_id", activity.id), whereArgs(activity.id))

    fun updateDayId(activity: Activity, dayId: Int): Int {
        // The object's fields are set first so it matches what the row will hold; only dayId and
        // dirty are written.
        activity.dayId = dayId
        activity.dirty = true
        return saveActivity(activity, ContentValues().apply {
            put(ActivityTable.dayId, dayId)
            put(ActivityTable.dirty, 1)
        })
    }

    /** Removes the row; a synced activity that the server must forget goes through markDeleted. */
    fun delete(activity: Activity): Single<Int> =
        Single.fromCallable { database.delete(TABLE, whereClause("_id", activity.id), whereArgs(activity.id)) }

    /** Flags the activity deleted and dirty, so that the next sync deletes it on the server. */
    fun markDeleted(activity: Activity): Single<Int> {
        activity.deleted = true
        activity.dirty = true
        // modified takes the current time, and the row stores its seconds value.
        activity.modified = Timestamp.now()
        // Goes through update with only three columns, so the rest of the row stays as stored, and
        // nothing is written until the Single is subscribed.
        return update(activity, ContentValues().apply {
            put(ActivityTable.deleted, 1)
            put(ActivityTable.dirty, 1)
            put(ActivityTable.modified, activity.modified.seconds)
        })
    }

    /** Stores the server's id of a sent activity; it is no longer dirty. */
    fun setRemoteId(activity: Activity, remoteId: Long): Int {
        // The server id goes onto both the object and the row, and dirty is cleared on both.
        activity.activityId = remoteId
        activity.dirty = false
        return saveActivity(activity, ContentValues().apply {
            // Written under the literal column name actinstid, the same name that deleteSynced
            // tests.
            put("actinstid", remoteId)
            put(ActivityTable.dirty, 0)
        })
    }

    /** Gives the activities of a plan instance the instance's server id, once it has one. */
    fun setPlanInstanceRemoteId(planInstanceLocalId: Long, planInstanceRemoteId: Long): Int =
        database.update(TABLE, ContentValues().apply { put(ActivityTable.planinstId, planInstanceRemoteId) },
            whereClause(ActivityTable.planinstLocalId, planInstanceLocalId), whereArgs(planInstanceLocalId))

    /**
     * Flags the activities of a removed plan instance that are not done deleted and dirty, so that
     * the activity sync deletes them on the server; the done ones stay in the diary.
     */
    fun markPlanInstanceActivitiesDeleted(planInstanceLocalId: Long): Int =
        database.update(TABLE, ContentValues().apply {
            // Matches only the rows of that local plan instance whose done is null or 0, and all
            // of them get the same timestamp.
            put(ActivityTable.deleted, 1)
            put(ActivityTable.dirty, 1)
            put(ActivityTable.modified, Timestamp.now().seconds)
        }, "${ActivityTable.planinstLocalId} = ? AND (${ActivityTable.done} IS NULL OR ${ActivityTable.done} = 0)", whereArgs(planInstanceLocalId))

    /** Removes the logged and planned activities (of the user, when given) that the server has and that hold no unsent change. */
    fun deleteSynced(userId: Int? = null): Int =
        database.delete(TABLE, "actinstid > 0 AND (${ActivityTable.dirty} IS NULL OR ${ActivityTable.dirty} = 0) AND ${ActivityTable.timestamp} IS NOT NULL" +
            (if (userId == null) "" else " AND ${ActivityTable.userId} = ?"), userId?.let { arrayOf(it.toString()) })

    companion object {
        // The table every method here writes; UserActivitiesCleanTask clears the same name
        // directly.
        private const val TABLE = "actinst"
    }
}
