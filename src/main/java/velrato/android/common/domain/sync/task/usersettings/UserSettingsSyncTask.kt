/*
 * Runs the settings upload and then the settings download as one Single; nothing runs until it is
 * subscribed.
 */
package velrato.android.common.domain.sync.task.usersettings

import rx.Single
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

class UserSettingsSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var downloadUserSettings: DownloadUserSettings

    @Inject
    lateinit var sendUserSettings: SendUserSettings

    /**
     * Sends the local settings first, so that the download that follows already holds them.
     */
    fun createSyncSingle(): Single<Number> {
        Logger.d("Run user settings sync task")
        // Only the download's count reaches the subscriber, so 3 settings sent and 5 downloaded
        // give 5. If the send fails, the download never starts.
        return Single.create { subscriber ->
            Single.create(sendUserSettings)
                .flatMap { Single.create(downloadUserSettings) }
                .subscribe(OnSuccessLogTime(subscriber, "user settings sync task finished"), OnSyncError(subscriber))
        }
    }
}
