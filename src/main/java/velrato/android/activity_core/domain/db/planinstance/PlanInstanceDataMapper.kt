/*
 * Writes plan instances to plan_instance. After a send it records the server id, and during a
 * download it merges the server's list into the table. The merge matches rows by plan_inst_id and
 * touches only rows whose dirty flag is 0, so a local change waiting to be sent is never
 * overwritten or removed by the server copy.
 */
package velrato.android.activity_core.domain.db.planinstance

import android.content.ContentValues
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper
import velrato.android.common.data.db.DataMapper
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/** Writes plan instances to plan_instance. */
class PlanInstanceDataMapper @Inject constructor() : DataMapper() {

    /** The mapper reads no injected field. */
    private val planInstanceMapper = PlanInstanceMapper()

    private val database get() = CommonInjector.getApplicationComponent().getDatabase()

    /** Stores the server's id of a sent plan instance; it is no longer dirty. */
    fun setRemoteId(planInstance: PlanInstance, remoteId: Long): Int {
        // The object is updated as well as its row, so the caller's copy matches the table.
        planInstance.remoteId = remoteId
        planInstance.dirty = false
        return database.update(PlanInstanceTable.TABLE_NAME, ContentValues().apply {
            put("plan_inst_id", remoteId)
            put("dirty", 0)
        }, whereClause("_id", planInstance.localId), whereArgs(planInstance.localId))
    }

    /**
     * Removes the row outright by local id, leaving no deleted flag for a sync.
     */
    fun delete(planInstance: PlanInstance): Int =
        database.delete(PlanInstanceTable.TABLE_NAME, whereClause("_id", planInstance.localId), whereArgs(planInstance.localId))

    /**
     * Stores plan instances from the server in one transaction, each over its stored copy unless
     * that holds an unsent change; those deleted on the server are removed. Gives the count written
     * or removed.
     */
    fun saveFromServer(planInstances: List<PlanInstance>): Int {
        val database = database
        var count = 0
        database.beginTransaction()
        try {
            planInstances.forEach { planInstance ->
                val where = "plan_inst_id = ? AND dirty = 0"
                val args = whereArgs(planInstance.remoteId)
                count += if (planInstance.deleted) {
                    database.delete(PlanInstanceTable.TABLE_NAME, where, args)
                } else {
                    // local_plan_definition_id is dropped so a server copy does not overwrite the
                    // row's local plan link; a newly inserted row starts without one.
                    val values = planInstanceMapper.toDatabaseValues(planInstance).apply { remove("local_plan_definition_id") }
                    val updated = database.update(PlanInstanceTable.TABLE_NAME, values, where, args)
                    // An update count of 0 means either no row or only a dirty one. A row with the
                    // remote id but dirty = 1 is kept as is and adds 0 to the count. Only a remote
                    // id not in the table at all is inserted.
                    if (updated == 0 && !isStored(planInstance.remoteId)) {
                        planInstance.localId = database.insertOrThrow(PlanInstanceTable.TABLE_NAME, null, values)
                        1
                    } else {
                        updated
                    }
                }
            }
            // Without this call endTransaction rolls back, so an exception from any item discards
            // the whole list.
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return count
    }

    private fun isStored(remoteId: Long?): Boolean =
        database.query(PlanInstanceTable.TABLE_NAME, arrayOf("_id"), "plan_inst_id = ?", whereArgs(remoteId), null, null, null).use { it.moveToFirst() }
}
