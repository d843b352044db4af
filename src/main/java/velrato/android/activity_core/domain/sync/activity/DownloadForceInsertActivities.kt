/*
 * Fetches every activity from time 0 before removing the synced rows, so a request that throws
 * leaves the stored rows in place.
 */
package velrato.android.activity_core.domain.sync.activity

import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import javax.inject.Inject

/**
 * The first download of the user's activities: every activity of the server is inserted without
 * looking for a stored copy (linkToPlan), in place of the stored synced ones.
 */
open class DownloadForceInsertActivities @Inject constructor() {

    @Inject
    lateinit var activityRequester: ActivityRequester

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /** Gives the count inserted. */
    open suspend fun download(): Int {
        val download = activityRequester.getActivities(0)
        activityDataMapper.deleteSynced()
        // linkToPlan runs before the insert, so the rows are written with their local plan links
        // already set.
        download.activities.forEach { linkToPlan(it) }
        return activityDataMapper.insert(download.activities).toBlocking().value()
    }
}
