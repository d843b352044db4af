/*
 * Fetches the platform's definitions changed since the ACTIVITY_DEFINITION option's last sync and
 * saves them. It does this through downloadDefinitions, a helper the club sync shares.
 */
package velrato.android.activity_core.domain.sync.activitydefinition

import velrato.android.activity_core.domain.api.activitydefinition.requester.ActivityDefinitionRequester
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

/** Downloads the platform's activity definitions changed since the last sync. */
class DownloadActivityDefinitions @Inject constructor() {

    @Inject
    lateinit var activityDefinitionRequester: ActivityDefinitionRequester

    @Inject
    lateinit var activityDefinitionDataMapper: ActivityDefinitionDataMapper

    /** Gives the count stored or removed. */
    fun download(): Int = downloadDefinitions(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION) { syncFrom ->
        activityDefinitionDataMapper.save(activityDefinitionRequester.getActivityDefinitions(syncFrom).toBlocking().value())
    }
}

/** Runs a download from the last sync of the option, then marks the sync done as of its start. */
internal fun downloadDefinitions(option: CommonSyncTimestampTracker.Options, download: (syncFrom: Long) -> Int): Int {
    // Taken before the request, so anything changed on the server while the request runs falls
    // after the new mark and comes again next time.
    val started = Timestamp.now()
    // A download that throws skips the next line, so the mark stays where it was and the same span
    // is fetched again.
    val count = download(CommonSyncTimestampTracker.getLastSyncTimestamp(option).seconds)
    CommonSyncTimestampTracker.setLastSyncTimestamp(option, started)
    return count
}
