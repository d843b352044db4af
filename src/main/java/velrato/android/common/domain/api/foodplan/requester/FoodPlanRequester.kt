/*
 * Reads and sends food plans. getFoodPlans maps each result object through
 * foodPlanMapper.fromJson. sendFoodPlan builds a PUT whose path and body both come from the plan,
 * with the body made by foodPlanMapper.toJson.
 */
package velrato.android.common.domain.api.foodplan.requester

import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.request.ApiRequestPut
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.model.foodplan.FoodPlan
import velrato.android.common.domain.model.foodplan.FoodPlanMapper
import javax.inject.Inject

class FoodPlanRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var foodPlanMapper: FoodPlanMapper

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    /**
     * The user's food plans, from the "result" list of food/plan.
     */
    fun getFoodPlans(): Single<List<FoodPlan>> =
        apiClient.execute(object : ApiRequestGet() {
            // Parsed inside map, so bad JSON fails the Single rather than throwing to the caller.
            override fun buildUrl(): String = "food/plan"
        }).map { response ->
            val result = JSONObject(response.body).getJSONArray("result")
            (0 until result.length()).map { foodPlanMapper.fromJson(result.getJSONObject(it)) }
        }

    /**
     * Creates the plan at food/plan, or updates the one at food/plan/<remoteId>.
     */
    fun sendFoodPlan(foodPlan: FoodPlan): Single<ApiResponse> =
        executeApiRequest(object : ApiRequestPut() {
            // A remoteId above 0 means the plan is already on the server: remoteId 7 gives
            // food/plan/7, while 0 or below gives food/plan.
            override fun buildUrl(): String = if (foodPlan.remoteId > 0) "food/plan/${foodPlan.remoteId}" else "food/plan"

            // The body is built when getJsonBody is called, so it reflects the plan's fields at
            // that moment.
            override fun getJsonBody(): JSONObject = foodPlanMapper.toJson(foodPlan)
        })
}
