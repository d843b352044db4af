/*
 * Writes each definition through the base list transaction using SQLite's replace conflict rule;
 * the mapper is injected in init, before any item runs.
 */
package velrato.android.activity_core.domain.db.activitydefinition.operation

import android.database.sqlite.SQLiteDatabase
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper
import velrato.android.activity_core.injection.ActivityCoreInjector
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import javax.inject.Inject

/** Stores each definition in place of the stored one with its id, in one transaction. */
class InsertActivityDefinitionsListTransaction(definitions: List<ActivityDefinition>) :
    AsyncDatabaseListTransaction<ActivityDefinition>(definitions) {

    @Inject
    lateinit var activityDefinitionMapper: ActivityDefinitionMapper

    init {
        ActivityCoreInjector.databaseOperationComponent().inject(this)
    }

    /**
     * CONFLICT_REPLACE deletes any row that clashes with the new one on a unique or primary key
     * before inserting. A failed insert returns -1 and counts 0; any row id counts 1.
     */
    override fun executeForItem(item: ActivityDefinition): Int =
        if (database.insertWithOnConflict(
                ActivityDefinitionTable.TABLE_NAME, null, activityDefinitionMapper.toDatabaseValues(item), SQLiteDatabase.CONFLICT_REPLACE
            ) >= 0
        ) 1 else 0
}
