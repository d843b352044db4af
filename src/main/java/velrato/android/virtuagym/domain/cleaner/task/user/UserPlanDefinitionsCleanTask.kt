/*
 * Deletes, straight on the application database, the plan definitions marked as the user's own and
 * returns the count removed.
 */
package velrato.android.virtuagym.domain.cleaner.task.user

import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionTable
import velrato.android.common.injection.CommonInjector
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import javax.inject.Inject

/**
 * Removes the user's own plan definitions.
 */
class UserPlanDefinitionsCleanTask @Inject constructor() {

    @Inject
    lateinit var planDefinitionDataMapper: PlanDefinitionDataMapper

    @Inject
    lateinit var planDefinitionRepository: PlanDefinitionRepository

    /**
     * Only is_mine = 1 matches, so rows with is_mine 0 or NULL stay; the platform clean task takes
     * the is_mine 0 rows that have no club.
     */
    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete(PlanDefinitionTable.TABLE_NAME, "is_mine = 1", null)
}
