/*
 * Serves as a Single body that downloads the food plans and swaps them into the database. It emits
 * the count that InsertFoodPlans returns.
 */
package velrato.android.common.domain.sync.task.foodplan

import rx.Single
import rx.SingleSubscriber
import velrato.android.common.domain.api.foodplan.requester.FoodPlanRequester
import velrato.android.common.domain.db.foodplan.operation.DeleteSyncedFoodPlans
import velrato.android.common.domain.db.foodplan.operation.InsertFoodPlans
import velrato.android.common.domain.model.foodplan.FoodPlan
import javax.inject.Inject

/**
 * Replaces the stored plans with the server's list, keeping the plans that still hold unsent
 * changes, and reports how many it stored.
 */
open class DownloadFoodPlans @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var foodPlanRequester: FoodPlanRequester

    override fun call(subscriber: SingleSubscriber<in Number>) {
        // If the request fails, the map never runs, so nothing is deleted and the error goes to
        // the subscriber.
        foodPlanRequester.getFoodPlans()
            .map { plans -> replaceSynced(plans) }
            .subscribe({ subscriber.onSuccess(it) }, { subscriber.onError(it) })
    }

    /** Stores the plans in place of the stored ones that hold no unsent change; gives the count stored. */
    fun replaceSynced(plans: List<FoodPlan>): Int {
        // Deleting before inserting keeps the plans just inserted from being removed. An empty
        // server list leaves only what the delete keeps and gives 0.
        DeleteSyncedFoodPlans().execute()
        return InsertFoodPlans(plans).execute()
    }
}
