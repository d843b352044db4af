/*
 * Deletes clubs' plan definitions directly through the app database and keeps the user's own plans
 * and those without a club.
 */
package velrato.android.virtuagym.domain.cleaner.task.club

import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionTable
import velrato.android.common.injection.CommonInjector
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionDataMapper
import velrato.android.activity_core.domain.db.plandefinition.PlanDefinitionRepository
import javax.inject.Inject

/**
 * Removes the clubs' plan definitions: those with a club id that are not the user's own.
 */
class ClubPlanDefinitionsCleanTask @Inject constructor() {

    @Inject
    lateinit var planDefinitionRepository: PlanDefinitionRepository

    @Inject
    lateinit var planDefinitionDataMapper: PlanDefinitionDataMapper

    /**
     * Both conditions must hold. is_mine 0 with clubid 3 is removed, is_mine 1 with clubid 3
     * stays, and clubid 0 stays. The column here is clubid, unlike club_id in the activity
     * definition table.
     */
    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete(PlanDefinitionTable.TABLE_NAME, "is_mine = 0 AND clubid > 0", null)
}
