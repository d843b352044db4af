/*
 * Fetches the club definitions through downloadDefinitions, which supplies the last-sync time of
 * the ACTIVITY_DEFINITION_CLUB option and moves it forward after the save. This task runs alone
 * through createSyncSingle or as the third step of ActivityDefinitionSyncTask, and both paths
 * share the same stored time.
 */
package velrato.android.activity_core.domain.sync.activitydefinition

import rx.Single
import velrato.android.activity_core.domain.api.activitydefinition.requester.ActivityDefinitionRequester
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionDataMapper
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.task.SyncTask
import javax.inject.Inject

/** Downloads the activity definitions of the user's clubs changed since the last sync. */
class ClubActivityDefinitionsSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var activityDefinitionRequester: ActivityDefinitionRequester

    @Inject
    lateinit var activityDefinitionDataMapper: ActivityDefinitionDataMapper

    /**
     * The request inside sync waits on toBlocking().value(), so the caller is held for the whole
     * download.
     */
    fun createSyncSingle(): Single<Number> = syncSingle("club activity definition") { sync() }

    /** Gives the count stored or removed. */
    fun sync(): Int = downloadDefinitions(CommonSyncTimestampTracker.Options.ACTIVITY_DEFINITION_CLUB) { syncFrom ->
        activityDefinitionDataMapper.save(activityDefinitionRequester.getClubActivityDefinitions(syncFrom).toBlocking().value())
    }
}
