/*
 * Loads plan instances through one private query helper that reads all columns in _id order and
 * maps each row with the injected mapper. The sync lists split the dirty, live rows by
 * plan_inst_id: null or not positive means not yet sent, and positive means already known to the
 * server.
 */
package velrato.android.activity_core.domain.db.planinstance

import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/** Reads plan instances from plan_instance. */
class PlanInstanceRepository @Inject constructor() {

    @Inject
    lateinit var planInstanceMapper: PlanInstanceMapper

    /** The plan instance with the local id, or null. */
    fun findByLocalId(localId: Long): PlanInstance? = query("_id = ?", localId.toString()).firstOrNull()

    /** The plan instances deleted here. */
    fun getDeleted(): List<PlanInstance> = query("deleted = 1")

    /** The plan instances made here that the server doesn't know yet. */
    fun getUnsynced(): List<PlanInstance> = query("dirty = 1 AND deleted = 0 AND (plan_inst_id IS NULL OR plan_inst_id <= 0)")

    /** The plan instances changed here after the server got them. */
    fun getUpdated(): List<PlanInstance> = query("dirty = 1 AND deleted = 0 AND plan_inst_id > 0")

    private fun query(selection: String, vararg args: String): List<PlanInstance> {
        // A null column list selects every column for the mapper; use closes the cursor even
        // though the list is returned from inside its block.
        CommonInjector.getApplicationComponent().getDatabase()
            .query(PlanInstanceTable.TABLE_NAME, null, selection, arrayOf(*args), null, null, "_id")
            .use { cursor ->
                val planInstances = ArrayList<PlanInstance>()
                while (cursor.moveToNext()) {
                    planInstances.add(planInstanceMapper.fromCursor(cursor))
                }
                return planInstances
            }
    }
}
