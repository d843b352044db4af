/*
 * Suspend wrappers over the plan instance endpoints. The list is mapped object by object through
 * PlanInstanceMapper. send creates or updates by the instance's server id and returns the id under
 * "plan_inst_id", and delete requires that id. ActivityCoreApiClient checks each answer and
 * unwraps "result".
 */
package velrato.android.activity_core.domain.api.planinstance.requester

import org.json.JSONObject
import velrato.android.activity_core.domain.api.ActivityCoreApiClient
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.activity_core.domain.model.planinstance.PlanInstanceMapper
import velrato.android.common.data.api.ApiClient
import javax.inject.Inject

/** Downloads, sends and deletes the user's plan instances. A failed request throws IOException. */
class PlanInstanceRequester @Inject constructor() {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var planInstanceMapper: PlanInstanceMapper

    @Inject
    lateinit var activityCoreApiClient: ActivityCoreApiClient

    /** The server's plan instances, deleted ones flagged. */
    suspend fun getPlanInstances(): List<PlanInstance> =
        activityCoreApiClient.results(activityCoreApiClient.api.getPlanInstances()).map { planInstanceMapper.fromJson(it) }

    /** Sends a new or changed plan instance, whose plan must have its remote id; gives the server's id of it. */
    suspend fun send(planInstance: PlanInstance): Long {
        // The whole instance is serialised by the mapper; nothing is added before sending.
        val body = activityCoreApiClient.jsonBody(planInstanceMapper.toJson(planInstance))
        val remoteId = planInstance.remoteId
        // Only a positive remoteId updates; null or 0 creates a new instance.
        val response = if (remoteId != null && remoteId > 0) {
            activityCoreApiClient.api.updatePlanInstance(remoteId, body)
        } else {
            activityCoreApiClient.api.createPlanInstance(body)
        }
        return (activityCoreApiClient.result(response) as JSONObject).getLong("plan_inst_id")
    }

    suspend fun delete(planInstance: PlanInstance) {
        // A null remoteId throws before any request is made, and a 404 answer counts as deleted.
        activityCoreApiClient.delete(activityCoreApiClient.api.deletePlanInstance(planInstance.remoteId!!))
    }
}
