/*
 * Wraps SendUnSyncedFoodPlans in a Single that only pushes local plan changes; every subscription
 * runs a fresh send.
 */
package velrato.android.common.domain.sync.task.foodplan

import rx.Single
import velrato.android.common.domain.sync.task.SyncTask
import javax.inject.Inject

/**
 * Only sends the changed plans, without downloading.
 */
class SendFoodPlanSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var sendUnSyncedFoodPlans: SendUnSyncedFoodPlans

    fun createSyncSingle(): Single<Number> = Single.create(sendUnSyncedFoodPlans)
}
