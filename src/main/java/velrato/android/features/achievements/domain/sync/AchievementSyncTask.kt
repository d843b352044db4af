/*
 * Runs the achievement sync as one RxJava Single. When sync is permitted, it downloads
 * definitions, then instances, and emits the sum of both stored counts. createSyncSingle does
 * nothing until the single is subscribed.
 */
package velrato.android.features.achievements.domain.sync

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Downloads the achievement definitions, then the user's instances of them, and reports how many
 * were stored.
 */
class AchievementSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var downloadAchievementDefinitions: DownloadAchievementDefinitions

    @Inject
    lateinit var downloadAchievementInstances: DownloadAchievementInstances

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    fun createSyncSingle(): Single<Number> = Single.create { runSync(this, it) }

    companion object {
        @JvmStatic
        fun runSync(task: AchievementSyncTask, subscriber: SingleSubscriber<in Number>) {
            // Without permission the single succeeds with 0 and nothing is downloaded, so callers
            // see an empty sync rather than an error.
            if (!task.syncPermissionInteractor.hasAchievementSyncPermission()) {
                subscriber.onSuccess(0)
                return
            }
            Logger.d("Run achievement sync task")
            // flatMap starts the instance download only after the definitions succeeded; for
            // example, 12 definitions and 3 instances emit 15. If the first download fails, the
            // second never runs and the error reaches OnSyncError.
            Single.create(task.downloadAchievementDefinitions)
                .flatMap { definitions -> Single.create(task.downloadAchievementInstances).map<Number> { definitions.toInt() + it.toInt() } }
                .subscribe(OnSuccessLogTime(subscriber, "achievement sync task finished"), OnSyncError(subscriber))
        }
    }
}
