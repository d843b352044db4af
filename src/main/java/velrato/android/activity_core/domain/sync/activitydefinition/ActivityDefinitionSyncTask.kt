/*
 * Runs the three downloads one after another on the calling thread and adds their counts. An
 * exception in one stops the ones after it. The platform and club downloads each keep their own
 * last-sync time, while the user's own definitions are fetched from 0 every time.
 */
package velrato.android.activity_core.domain.sync.activitydefinition

import rx.Single
import velrato.android.common.domain.sync.task.SyncTask
import javax.inject.Inject

/** The activity definition sync: the platform's, the user's own, then the clubs' definitions. */
class ActivityDefinitionSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var downloadActivityDefinitions: DownloadActivityDefinitions

    @Inject
    lateinit var downloadActivityDefinitionsMine: DownloadActivityDefinitionsMine

    @Inject
    lateinit var clubActivityDefinitionsSyncTask: ClubActivityDefinitionsSyncTask

    fun createSyncSingle(): Single<Number> = syncSingle("activity definition") { sync() }

    /** Gives the count stored or removed. */
    fun sync(): Int = downloadActivityDefinitions.download() + downloadActivityDefinitionsMine.download() + clubActivityDefinitionsSyncTask.sync()
}
