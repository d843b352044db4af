/*
 * Empties activitydef and inserts the given definitions inside the base transaction, so the stored
 * set goes from the old definitions to exactly these ones.
 */
package velrato.android.activity_core.domain.db.activitydefinition.operation

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper
import velrato.android.activity_core.injection.ActivityCoreInjector
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import javax.inject.Inject

/** Stores these definitions in place of all stored ones, in one transaction. */
class ReplaceAllActivityDefinitions(private val definitions: List<ActivityDefinition>) : AsyncDatabaseTransaction() {

    @Inject
    lateinit var activityDefinitionMapper: ActivityDefinitionMapper

    init {
        ActivityCoreInjector.databaseOperationComponent().inject(this)
    }

    override fun executeTransaction(): Int {
        // A null where clause deletes every row, so an empty list leaves the table empty and
        // returns 0.
        database.delete(ActivityDefinitionTable.TABLE_NAME, null, null)
        definitions.forEach { database.insertOrThrow(ActivityDefinitionTable.TABLE_NAME, null, activityDefinitionMapper.toDatabaseValues(it)) }
        // insertOrThrow throws on any failed row, so reaching this line means every definition was
        // inserted and the list size is the real count.
        return definitions.size
    }
}
