/*
 * Builds the full food plan sync as one Single: an upload of changed plans, then a download, with
 * their counts added.
 */
package velrato.android.common.domain.sync.task.foodplan

import rx.Single
import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject

class FoodPlanSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var downloadFoodPlans: DownloadFoodPlans

    @Inject
    lateinit var sendUnSyncedFoodPlans: SendUnSyncedFoodPlans

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    /**
     * Sends the local changes first, so that the download that follows already holds them.
     */
    fun createSyncSingle(): Single<Number> {
        // The permission check runs when the Single is built, not when it is subscribed. Without
        // the permission the result is 0 and no request is made.
        if (!syncPermissionInteractor.hasNutritionSyncPermission()) {
            return Single.just(0)
        }
        Logger.d("Run food plan sync task")
        // A send error ends the chain before the download starts. Otherwise the two counts are
        // added, so 2 plans sent and 10 stored give 12.
        return Single.create { subscriber ->
            Single.create(sendUnSyncedFoodPlans)
                .flatMap { sent -> Single.create(downloadFoodPlans).map<Number> { sent.toInt() + it.toInt() } }
                .subscribe(OnSuccessLogTime(subscriber, "food plan sync task finished"), OnSyncError(subscriber))
        }
    }
}
