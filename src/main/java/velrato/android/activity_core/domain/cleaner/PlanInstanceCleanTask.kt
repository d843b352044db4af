/*
 * Deletes every row of the plan instance table directly on the application database, with no where
 * clause, and returns the count of removed rows that the database reports.
 */
package velrato.android.activity_core.domain.cleaner

import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.common.injection.CommonInjector
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDataMapper
import javax.inject.Inject

/**
 * Removes the stored plan instances (the plans the user follows).
 */
class PlanInstanceCleanTask @Inject constructor() {

    @Inject
    lateinit var planInstanceDataMapper: PlanInstanceDataMapper

    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete(PlanInstanceTable.TABLE_NAME, null, null)
}
