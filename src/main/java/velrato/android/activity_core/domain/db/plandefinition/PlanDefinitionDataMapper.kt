package velrato.android.activity_core.domain.db.plandefinition

import android.content.ContentValues
import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityTable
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

    fun update(values: ContentValues, localId: Long?): Single<Int> =
        Single.fromCallable { database.update(PlanDefinitionTable.TABLE_NAME, values, whereClause("_id", localId), whereArgs(localId)) }

    /**
     * Flags the plan and its activities deleted and dirty, so that the next sync deletes them on the
     * server; emits the count of plans flagged.
     */
    fun delete(planDefinition: PlanDefinition): Single<Int> = Single.fromCallable {
        planDefinition.deleted = true
        planDefinition.dirty = true
        val flags = ContentValues().apply {
            put("deleted", 1)
            put("dirty", 1)
        }
        val database = database
        database.beginTransaction()
        try {
            database.update("actinst", flags, whereClause(ActivityTable.planDefinitionLocalId, planDefinition.localId), whereArgs(planDefinition.localId))
            val count = database.update(PlanDefinitionTable.TABLE_NAME, flags, whereClause("_id", planDefinition.localId), whereArgs(planDefinition.localId))
            database.setTransactionSuccessful()
            count
        } finally {
            database.endTransaction()
        }
    }
}
