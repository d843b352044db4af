/*
 * Empties the actinst table with one delete on the application database, using a null where
 * clause, and returns the count the database reports.
 */
package velrato.android.activity_core.domain.cleaner

import velrato.android.common.injection.CommonInjector
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import javax.inject.Inject

/**
 * Removes the user's stored activities (the "actinst" table of ActivityTable).
 */
class UserActivitiesCleanTask @Inject constructor() {

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete("actinst", null, null)
}
