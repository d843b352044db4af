/*
 * Deletes every row of the activity definition table through the application database and returns
 * the count that the database reports.
 */
package velrato.android.activity_core.domain.cleaner

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.injection.CommonInjector
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper
import javax.inject.Inject

/**
 * Removes every stored activity definition.
 */
class ActivityDefinitionCleanTask @Inject constructor() {

    @Inject
    lateinit var activityDefinitionDataMapper: ActivityDefinitionDataMapper

    /**
     * A null where clause and null arguments put no filter on the delete.
     */
    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete(ActivityDefinitionTable.TABLE_NAME, null, null)
}
