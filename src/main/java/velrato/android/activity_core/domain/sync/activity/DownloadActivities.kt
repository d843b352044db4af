/*
 * Merges one download of activities into the database: removals first, then in-place updates of
 * stored copies, then one batch insert of the new ones. linkToPlan and localId are shared with the
 * first full download. They map an activity's remote plan instance id and plan id to local row ids
 * with raw SQL. download is open and store is protected, so a subclass can reuse the merge.
 */
package velrato.android.activity_core.domain.sync.activity

import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Downloads the activities changed on the server since the last sync and merges them: new ones are
 * added (linkToPlan), stored ones overwritten unless they hold an unsent change, deleted ones removed.
 */
open class DownloadActivities @Inject constructor() {

    @Inject
    lateinit var activityRequester: ActivityRequester

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var activityRepository: ActivityRepository

    /** Gives the count stored or removed; syncFrom in seconds. */
    open suspend fun download(syncFrom: Long): Int = store(activityRequester.getActivities(syncFrom))

    protected fun store(download: ActivityRequester.Download): Int {
        var count = 0
        // A deleted remote id with no stored copy adds nothing to the count.
        download.deletedRemoteIds.forEach { remoteId ->
            activityRepository.findByRemoteId(remoteId)?.let { count += activityDataMapper.delete(it).toBlocking().value() }
        }
        val added = ArrayList<Activity>()
        download.activities.forEach { activity ->
            val stored = activityRepository.findByRemoteId(activity.activityId!!)
            when {
                stored == null -> added.add(activity.also { linkToPlan(it) })
                // A dirty copy keeps its unsent change. The server's version is dropped and not
                // counted.
                stored.dirty -> Unit
                else -> {
                    // The downloaded copy takes the stored row id and local plan links, so the
                    // update hits that row and keeps the links without a new lookup.
                    activity.id = stored.id
                    activity.planInstanceLocalId = stored.planInstanceLocalId
                    activity.planDefinitionLocalId = stored.planDefinitionLocalId
                    count += activityDataMapper.update(activity).toBlocking().value()
                }
            }
        }
        return count + activityDataMapper.insert(added).toBlocking().value()
    }
}

/** A downloaded activity of a plan instance goes in the stored plan instance and plan of its remote ids. */
internal fun linkToPlan(activity: Activity) {
    // Both lookups run on every call. A null remote id, or one with no stored row, leaves the
    // local id null.
    activity.planInstanceLocalId = localId("SELECT _id FROM ${PlanInstanceTable.TABLE_NAME} WHERE plan_inst_id = ?", activity.planInstanceId)
    activity.planDefinitionLocalId = localId("SELECT _id FROM plan WHERE planid = ?", activity.planId)
}

/**
 * Gives the first column of the first row, or null. use closes the cursor even if the read throws.
 */
private fun localId(query: String, remoteId: Long?): Long? = remoteId?.let {
    CommonInjector.getApplicationComponent().getDatabase().rawQuery(query, arrayOf(it.toString()))
        .use { cursor -> if (cursor.moveToFirst()) cursor.getLong(0) else null }
}
