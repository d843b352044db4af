/*
 * Looks up one definition by its remote actdefid and maps the first matching row with the injected
 * mapper.
 */
package velrato.android.activity_core.domain.db.activitydefinition

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/** Reads activity definitions from activitydef. */
class ActivityDefinitionRepository @Inject constructor() {

    @Inject
    lateinit var activityDefinitionMapper: ActivityDefinitionMapper

    /** The definition with the remote id (actdefid), or null. */
    fun getActivityDefinition(id: Int): ActivityDefinition? {
        // An empty result makes moveToFirst false and gives null. Returning inside use still
        // closes the cursor. If several rows share the actdefid, only the first is read.
        CommonInjector.getApplicationComponent().getDatabase()
            .query(ActivityDefinitionTable.TABLE_NAME, null, "actdefid = ?", arrayOf(id.toString()), null, null, null)
            .use { cursor -> return if (cursor.moveToFirst()) activityDefinitionMapper.fromCursor(cursor) else null }
    }
}
