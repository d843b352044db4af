/*
 * Deletes, straight on the application database, editable activity definitions of no club and
 * returns the count removed.
 */
package velrato.android.virtuagym.domain.cleaner.task.user

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Removes the user's own activity definitions: those of no club that can be edited.
 */
class UserActivityDefinitionsCleanTask @Inject constructor() {

    /**
     * Rows with readonly NULL stay, since NULL = 0 is not true; a club_id of NULL or 0 counts as
     * no club.
     */
    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete(ActivityDefinitionTable.TABLE_NAME, "readonly = 0 AND (club_id IS NULL OR club_id = 0)", null)
}
