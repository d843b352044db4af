/*
 * Fetches a client's plan instances through the inherited apiClient and maps each entry of the
 * answer's "result" array, in order, with PlanInstanceMapper. A missing array, or an entry the
 * mapper rejects, throws inside map, which RxJava delivers as the Single's error.
 */
package velrato.android.coaching.domain.api.client.requester

import org.json.JSONObject
import rx.Single
import velrato.android.activity_core.domain.api.ActivityCoreApiClient
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject

/**
 * Downloads a client's plan instances for the coach.
 */
class CoachClientPlanInstanceRequester @Inject constructor() : ApiRequester() {

    /**
     * Turns one JSON object of the array into a PlanInstance.
     */
    @Inject
    lateinit var planInstanceMapper: PlanInstanceMapper

    @Inject
    lateinit var activityCoreApiClient: ActivityCoreApiClient

    /** The client's plan instances, from the "result" list. */
    fun getPlanInstances(userId: Long): Single<List<PlanInstance>> =
        apiClient.execute(object : ApiRequestGet() {
            // For example coach/client/42/planinstance for user 42.
            override fun buildUrl(): String = "coach/client/$userId/planinstance"
        }).map { response ->
            val result = JSONObject(response.body).getJSONArray("result")
            (0 until result.length()).map { planInstanceMapper.fromJson(result.getJSONObject(it)) }
        }
}
