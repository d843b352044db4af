/*
 * Writes plan rows and keeps the plan's own template activities, the actinst rows with no
 * timestamp, in step with them. delete only flags rows for the next sync; saveFromServer merges a
 * server copy unless a local change is pending; setRemoteId spreads a new server id to activities,
 * plan instances and the plan row; remove deletes rows outright. The database getter asks the
 * application component each time it is read.
 */
package velrato.android.activity_core.domain.db.plandefinition

import android.content.ContentValues
import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinitionMapper
import velrato.android.common.data.db.DataMapper
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/** Writes plan definitions to plan; a row is found by its local _id. */
class PlanDefinitionDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var planDefinitionMapper: PlanDefinitionMapper

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    private val database get() = CommonInjector.getApplicationComponent().getDatabase()

    /**
     * Nothing runs until the Single is subscribed; it emits the number of plan rows changed.
     */
    fun update(values: ContentValues, localId: Long?): Single<Int> =
        Single.fromCallable { database.update(PlanDefinitionTable.TABLE_NAME, values, whereClause("_id", localId), whereArgs(localId)) }

    /**
     * Flags the plan and its activities deleted and dirty, so that the next sync deletes them on the
     * server; emits the count of plans flagged.
     */
    fun delete(planDefinition: PlanDefinition): Single<Int> = Single.fromCallable {
        // The passed object is changed before the database write, so it stays flagged even if the
        // transaction fails.
        planDefinition.deleted = true
        planDefinition.dirty = true
        val flags = ContentValues().apply {
            put("deleted", 1)
            put("dirty", 1)
        }
        val database = database
        database.beginTransaction()
        try {
            // Only the plan's template rows are flagged; activities already logged or planned on
            // dates keep their state.
            database.update("actinst", flags, "${ActivityTable.planDefinitionLocalId} = ? AND ${ActivityTable.timestamp} IS NULL", whereArgs(planDefinition.localId))
            val count = database.update(PlanDefinitionTable.TABLE_NAME, flags, whereClause("_id", planDefinition.localId), whereArgs(planDefinition.localId))
            database.setTransactionSuccessful()
            count
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Stores a plan from the server with its activities, over its stored copy (which keeps its local
     * id) unless that holds an unsent change; a plan deleted on the server is removed with its
     * activities. Gives the count of plans written or removed.
     */
    fun saveFromServer(planDefinition: PlanDefinition, activities: List<Activity>): Int {
        val remoteId = planDefinition.remoteId!!
        val database = database
        val stored = database.query(PlanDefinitionTable.TABLE_NAME, arrayOf("_id", "dirty"), whereClause("planid", remoteId), whereArgs(remoteId), null, null, null)
            .use { cursor -> if (cursor.moveToFirst()) Pair(cursor.getLong(0), cursor.getInt(1) != 0) else null }
        // The server copy is skipped, returning 0, in two cases: the stored copy is dirty, so an
        // unsent local change wins, or the server deleted a plan that was never stored, so there
        // is nothing to remove.
        if (stored?.second == true || (stored == null && planDefinition.deleted)) {
            return 0
        }
        database.beginTransaction()
        try {
            // The old template activities are always removed first, because the server's list
            // replaces them rather than merging with them.
            if (stored != null) {
                removeActivities(stored.first)
            }
            if (planDefinition.deleted) {
                // stored is not null here, because the early return already handled a deleted plan
                // with no stored copy.
                database.delete(PlanDefinitionTable.TABLE_NAME, whereClause("_id", stored!!.first), whereArgs(stored.first))
            } else {
                val values = planDefinitionMapper.toDatabaseValues(planDefinition)
                if (stored != null) {
                    // Reusing the stored local id keeps plan instances linked through
                    // local_plan_definition_id pointing at this row.
                    planDefinition.localId = stored.first
                    database.update(PlanDefinitionTable.TABLE_NAME, values, whereClause("_id", stored.first), whereArgs(stored.first))
                } else {
                    planDefinition.localId = database.insertOrThrow(PlanDefinitionTable.TABLE_NAME, null, values)
                }
                // Each server activity takes this plan's local and remote ids before the blocking
                // insert stores it.
                activities.forEach {
                    it.planDefinitionLocalId = planDefinition.localId
                    it.planId = remoteId
                }
                activityDataMapper.insert(activities).toBlocking().value()
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return 1
    }

    /**
     * Stores the server's id of a sent plan, on the plan (no longer dirty), its activities and the
     * plan instances made of it here.
     */
    fun setRemoteId(planDefinition: PlanDefinition, remoteId: Long): Int {
        val localId = planDefinition.localId
        planDefinition.remoteId = remoteId
        planDefinition.dirty = false
        database.update("actinst", ContentValues().apply {
            put(ActivityTable.planId, remoteId)
            put(ActivityTable.dirty, 0)
        }, "${ActivityTable.planDefinitionLocalId} = ? AND ${ActivityTable.timestamp} IS NULL", whereArgs(localId))
        database.update(PlanInstanceTable.TABLE_NAME, ContentValues().apply { put("remote_plan_definition_id", remoteId) },
            whereClause("local_plan_definition_id", localId), whereArgs(localId))
        // The plan row is updated last, through update run at once with toBlocking().value(), and
        // its changed-row count is returned.
        return update(ContentValues().apply {
            put("planid", remoteId)
            put("dirty", 0)
        }, localId).toBlocking().value()
    }

    /** Removes the plan and its activities; gives the count of plans removed. */
    fun remove(planDefinition: PlanDefinition): Int {
        // Activities go first, then the plan row; nothing is flagged for sync, and the rows are
        // simply gone.
        removeActivities(planDefinition.localId)
        return database.delete(PlanDefinitionTable.TABLE_NAME, whereClause("_id", planDefinition.localId), whereArgs(planDefinition.localId))
    }

    /** The plan's own activities are those with no timestamp; the logged ones stay in the diary. */
    private fun removeActivities(localId: Long?) {
        database.delete("actinst", "${ActivityTable.planDefinitionLocalId} = ? AND ${ActivityTable.timestamp} IS NULL", whereArgs(localId))
    }
}
