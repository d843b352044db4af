package velrato.android.activity_core.domain.sync.activity

import velrato.android.activity_core.domain.api.activity.requester.ActivityRequester
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import javax.inject.Inject

/**
 * Downloads the activities changed on the server since the last sync and merges them: new ones are
 * added, stored ones overwritten unless they hold an unsent change, deleted ones removed.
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
        download.deletedRemoteIds.forEach { remoteId ->
            activityRepository.findByRemoteId(remoteId)?.let { count += activityDataMapper.delete(it).toBlocking().value() }
        }
        val added = ArrayList<Activity>()
        download.activities.forEach { activity ->
            val stored = activityRepository.findByRemoteId(activity.activityId!!)
            when {
                stored == null -> added.add(activity)
                stored.dirty -> Unit
                else -> {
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
