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
    fun findByLocalId(localId: Long): PlanInstance? {
        CommonInjector.getApplicationComponent().getDatabase()
            .query(PlanInstanceTable.TABLE_NAME, null, "_id = ?", arrayOf(localId.toString()), null, null, null)
            .use { cursor -> return if (cursor.moveToFirst()) planInstanceMapper.fromCursor(cursor) else null }
    }
}
