/*
 * Inserts each given activity as a new actinst row through the base list transaction and writes
 * the new row id back onto that Activity, so the caller's objects carry their ids.
 */
package velrato.android.activity_core.domain.db.activity.operation

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.activity_core.injection.ActivityCoreInjector
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import javax.inject.Inject

/** Inserts the activities in one transaction; each gets its new local id. */
class InsertActivities(activities: List<Activity>) : AsyncDatabaseListTransaction<Activity>(activities) {

    @Inject
    lateinit var activityMapper: ActivityMapper

    init {
        ActivityCoreInjector.databaseOperationComponent().inject(this)
    }

    override fun executeForItem(item: Activity): Int {
        // insertOrThrow throws on failure, so 1 is returned only for a stored row.
        item.id = database.insertOrThrow("actinst", null, activityMapper.toDatabaseValues(item))
        return 1
    }
}
