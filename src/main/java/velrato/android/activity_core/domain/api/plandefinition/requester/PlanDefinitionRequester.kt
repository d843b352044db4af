/*
 * Five entry points fetch plan lists and share one private download. download turns each answer
 * object into a Download that pairs the mapped plan with its activities. send serialises the plan,
 * attaches its activities' JSON, and chooses update or create by the plan's server id, while
 * delete needs that id. ActivityCoreApiClient checks the status and unwraps "result", and
 * PlanDefinitionMapper with its activityMapper does the JSON conversion.
 */
package velrato.android.activity_core.domain.api.plandefinition.requester

import org.json.JSONObject
import velrato.android.activity_core.domain.api.ActivityCoreApiClient
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinitionMapper
import velrato.android.common.data.api.ApiClient
import javax.inject.Inject

/**
 * Downloads, sends and deletes plan definitions; a plan's activities come and go under "activities".
 * A failed request throws IOException.
 */
class PlanDefinitionRequester @Inject constructor() {

    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var planDefinitionMapper: PlanDefinitionMapper

    @Inject
    lateinit var activityCoreApiClient: ActivityCoreApiClient

    /** The platform's plans. */
    suspend fun getPlatformPlanDefinitions(): List<Download> = download(activityCoreApiClient.api.getPlanDefinitions(null))

    /** The plans of the ids. */
    suspend fun getPlanDefinitions(ids: List<Long>): List<Download> =
        download(activityCoreApiClient.api.getPlanDefinitions(ids.joinToString(",")))

    /**
     * The selection is a path segment. "club/mine" keeps its slash because the API marks that path
     * as encoded.
     */
    suspend fun getMinePlanDefinitions(): List<Download> = download(activityCoreApiClient.api.getPlanDefinitionSelection("mine"))

    suspend fun getUsedPlanDefinitions(): List<Download> = download(activityCoreApiClient.api.getPlanDefinitionSelection("used"))

    suspend fun getClubPlanDefinitions(): List<Download> = download(activityCoreApiClient.api.getPlanDefinitionSelection("club/mine"))

    /** Sends a new or changed plan with its activities; gives the server's id of it. */
    suspend fun send(planDefinition: PlanDefinition, activities: List<Activity>): Long {
        // Each activity is converted with the mapper's activityMapper, and the array replaces any
        // "activities" the plan JSON already had.
        val json = planDefinitionMapper.toJson(planDefinition)
            .put("activities", org.json.JSONArray(activities.map { planDefinitionMapper.activityMapper.toJson(it) }))
        val body = activityCoreApiClient.jsonBody(json)
        val remoteId = planDefinition.remoteId
        // A null or non-positive remoteId creates the plan; a positive one, say 15, updates
        // plan/15.
        val response = if (remoteId != null && remoteId > 0) {
            activityCoreApiClient.api.updatePlanDefinition(remoteId, body)
        } else {
            activityCoreApiClient.api.createPlanDefinition(body)
        }
        // Create and update answers both give the plan id under "planid".
        return (activityCoreApiClient.result(response) as JSONObject).getLong("planid")
    }

    suspend fun delete(planDefinition: PlanDefinition) {
        // remoteId must be set; a null id throws before any request is made.
        activityCoreApiClient.delete(activityCoreApiClient.api.deletePlanDefinition(planDefinition.remoteId!!))
    }

    /**
     * An answer object without an "activities" array gets an empty list; otherwise its activities
     * keep the server's order.
     */
    private fun download(response: retrofit2.Response<okhttp3.ResponseBody>): List<Download> =
        activityCoreApiClient.results(response).map { json ->
            val activities = json.optJSONArray("activities")
            // activities!! is reached only when the array exists, because the array's length
            // bounds the range and a missing array gives the range 0 until 0.
            Download(
                planDefinitionMapper.fromJson(json),
                (0 until (activities?.length() ?: 0)).map { planDefinitionMapper.activityMapper.fromJson(activities!!.getJSONObject(it)) }
            )
        }

    /** A downloaded plan and its activities. */
    class Download(val planDefinition: PlanDefinition, val activities: List<Activity>)
}
