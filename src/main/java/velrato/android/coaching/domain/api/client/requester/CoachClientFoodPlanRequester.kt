/*
 * Fetches a client's food plans through the inherited apiClient and maps every entry of the
 * answer's "result" array to a FoodPlan, in array order. A missing "result" array makes
 * getJSONArray throw inside map, which RxJava delivers as the Single's error.
 */
package velrato.android.coaching.domain.api.client.requester

import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.model.foodplan.FoodPlan
import velrato.android.common.domain.model.foodplan.FoodPlanMapper
import javax.inject.Inject

/**
 * Downloads a client's food plans for the coach.
 */
class CoachClientFoodPlanRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var foodPlanMapper: FoodPlanMapper

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    /** The client's food plans, from the "result" list. */
    fun getFoodPlans(userId: Long): Single<List<FoodPlan>> =
        apiClient.execute(object : ApiRequestGet() {
            // A relative path holding the client's user id, for example coach/client/42/food/plan
            // for user 42.
            override fun buildUrl(): String = "coach/client/$userId/food/plan"
        }).map { response ->
            val result = JSONObject(response.body).getJSONArray("result")
            (0 until result.length()).map { foodPlanMapper.fromJson(result.getJSONObject(it)) }
        }
}
