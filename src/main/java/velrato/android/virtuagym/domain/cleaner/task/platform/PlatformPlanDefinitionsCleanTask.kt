/*
 * Deletes, straight on the application database, every plan definition row that is not the user's
 * and has no club, and returns the count of rows removed.
 */
package velrato.android.virtuagym.domain.cleaner.task.platform

import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionTable
import velrato.android.common.injection.CommonInjector
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import javax.inject.Inject

/**
 * Removes the platform's plan definitions: those of no club that are not the user's own.
 */
class PlatformPlanDefinitionsCleanTask @Inject constructor() {

    @Inject
    lateinit var planDefinitionDataMapper: PlanDefinitionDataMapper

    @Inject
    lateinit var planDefinitionRepository: PlanDefinitionRepository

    /**
     * A clubid of NULL and one of 0 both mean no club; the IS NULL test is needed because NULL = 0
     * is not true in SQL. A row with is_mine 0 and clubid 7 stays.
     */
    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete(PlanDefinitionTable.TABLE_NAME, "is_mine = 0 AND (clubid IS NULL OR clubid = 0)", null)
}
