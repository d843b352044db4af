/*
 * Deletes club activity definitions directly through the app database and keeps definitions that
 * have no club.
 */
package velrato.android.virtuagym.domain.cleaner.task.club

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.injection.CommonInjector
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import javax.inject.Inject

/**
 * Removes the activity definitions of the clubs (those with a club id).
 */
class ClubActivityDefinitionsCleanTask @Inject constructor() {

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    @Inject
    lateinit var activityDefinitionDataMapper: ActivityDefinitionDataMapper

    /**
     * A row matches when club_id > 0. A row with club_id 12 is removed, while 0 or NULL stays,
     * since NULL fails the comparison. Returns the delete's result.
     */
    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete(ActivityDefinitionTable.TABLE_NAME, "club_id > 0", null)
}
