/*
 * Upserts downloaded definitions into activitydef, matching rows on the remote actdefid. A deleted
 * definition removes its row; any other updates the stored row, or is inserted when none matched.
 * All writes share one transaction, so a thrown error keeps none of them.
 */
package velrato.android.activity_core.domain.db.activitydefinition

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper
import velrato.android.common.data.db.DataMapper
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/** Writes activity definitions to activitydef; a row is found by its remote actdefid. */
class ActivityDefinitionDataMapper @Inject constructor() : DataMapper() {

    /** Only its row writing is used, which reads no injected field. */
    private val activityDefinitionMapper = ActivityDefinitionMapper()

    /**
     * Stores downloaded definitions in one transaction, each over its stored copy; those deleted on
     * the server are removed. Gives the count written or removed.
     */
    fun save(definitions: List<ActivityDefinition>): Int {
        val database = CommonInjector.getApplicationComponent().getDatabase()
        var count = 0
        database.beginTransaction()
        try {
            definitions.forEach { definition ->
                if (definition.deleted) {
                    // Adds the number of rows actually deleted, so a deleted definition that was
                    // never stored adds 0.
                    count += database.delete(ActivityDefinitionTable.TABLE_NAME, whereClause("actdefid", definition.id), whereArgs(definition.id))
                } else {
                    val values = activityDefinitionMapper.toDatabaseValues(definition)
                    // update returns the number of rows changed; 0 means there was no stored copy,
                    // so the row is inserted instead.
                    if (database.update(ActivityDefinitionTable.TABLE_NAME, values, whereClause("actdefid", definition.id), whereArgs(definition.id)) == 0) {
                        database.insertOrThrow(ActivityDefinitionTable.TABLE_NAME, null, values)
                    }
                    // Each written definition counts once. For example, three definitions, one of
                    // them deleted and never stored, give 2.
                    count++
                }
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return count
    }
}
