package velrato.android.common.domain.sync.task.foodplan

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.api.foodplan.requester.FoodPlanRequester
import velrato.android.common.domain.db.foodplan.operation.DeleteSyncedFoodPlans
import velrato.android.common.domain.db.foodplan.operation.InsertFoodPlans
import javax.inject.Inject

/**
 * Replaces the stored plans with the server's list, keeping the plans that still hold unsent
 * changes, and reports how many it stored.
 */
class DownloadFoodPlans @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var foodPlanRequester: FoodPlanRequester

    override fun call(subscriber: SingleSubscriber<in Number>) {
        foodPlanRequester.getFoodPlans()
            .map { plans ->
                DeleteSyncedFoodPlans().execute()
                InsertFoodPlans(plans).execute()
            }
            .subscribe({ subscriber.onSuccess(it) }, { subscriber.onError(it) })
    }
}
