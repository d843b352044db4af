/*
 * Pushes every food plan that the repository reports as unsynced, with one request per plan, and
 * writes back the id the server assigns.
 */
package velrato.android.common.domain.sync.task.foodplan

import org.json.JSONException
import org.json.JSONObject
import rx.Single
import rx.SingleSubscriber
import velrato.android.common.data.ZipSinglesAction
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.api.foodplan.requester.FoodPlanRequester
import velrato.android.common.domain.db.foodplan.FoodPlanRepository
import velrato.android.common.domain.db.foodplan.operation.InsertFoodPlans
import velrato.android.common.domain.model.foodplan.FoodPlan
import velrato.android.logging.Logger
import javax.inject.Inject

/**
 * Sends each dirty plan and reports how many the server took.
 */
class SendUnSyncedFoodPlans @Inject constructor() : Single.OnSubscribe<Number> {

    @Inject
    lateinit var foodPlanRequester: FoodPlanRequester

    @Inject
    lateinit var foodPlanRepository: FoodPlanRepository

    override fun call(subscriber: SingleSubscriber<in Number>) {
        // The unsynced plans are read when the Single is subscribed. Each send becomes a Single of
        // 0 or the insert count, and ZipSinglesAction delivers them to the subscriber.
        val sends = foodPlanRepository.findUnsynced().map { plan ->
            foodPlanRequester.sendFoodPlan(plan).map { response -> storeRemoteId(plan, response) }
        }
        ZipSinglesAction(sends).call(subscriber)
    }

    /**
     * A plan that the server did not take stays dirty, so the next sync sends it again.
     */
    private fun storeRemoteId(plan: FoodPlan, response: ApiResponse): Int {
        // A failed response gives 0 and leaves the plan untouched.
        if (!response.isSuccessful()) {
            return 0
        }
        try {
            // A body of {"result": {"plan_id": 42}} sets remoteId to 42. A body of any other shape
            // ends in the catch and gives 0, and the plan keeps its old values.
            plan.remoteId = JSONObject(response.body).getJSONObject("result").getLong("plan_id")
        } catch (e: JSONException) {
            Logger.error(e)
            return 0
        }
        // The plan is marked clean only after its id is set, so the row that is stored carries
        // both.
        plan.isDirty = false
        return InsertFoodPlans(listOf(plan)).execute()
    }
}
