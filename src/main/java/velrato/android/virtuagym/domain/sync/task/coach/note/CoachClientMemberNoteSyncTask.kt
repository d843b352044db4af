/*
 * Wraps the note send and the note download into one sync step for the selected client. runSync
 * runs both suspend calls on the calling thread and reports a single count. The task instance
 * carries the injected steps into the static runSync.
 */
package velrato.android.virtuagym.domain.sync.task.coach.note

import kotlinx.coroutines.runBlocking
import rx.SingleSubscriber
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * The selected client's note sync: sends the notes written here before the download replaces the
 * stored ones.
 */
class CoachClientMemberNoteSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var sendUnsyncedMemberNotes: SendUnsyncedMemberNotes

    @Inject
    lateinit var downloadMemberNotes: DownloadMemberNotes

    companion object {
        /** Reports the count of notes downloaded. */
        @JvmStatic
        fun runSync(task: CoachClientMemberNoteSyncTask, subscriber: SingleSubscriber<in Number>) {
            Logger.d("Run member note sync task")
            try {
                // Both calls share one runBlocking, so the send finishes before the download
                // starts. The block yields the download's count, and the send's count is dropped.
                val count = runBlocking {
                    task.sendUnsyncedMemberNotes.send()
                    task.downloadMemberNotes.download()
                }
                subscriber.onSuccess(count)
            } catch (e: Throwable) {
                // A failure in either step is logged and goes to onError, so no count is reported.
                Logger.logException(e)
                subscriber.onError(e)
            }
        }
    }
}
