/*
 * A Retrofit interface of suspend functions that list, create, update and delete activity
 * instances, plan definitions and plan instances. Every call returns the raw Response with an
 * unparsed body, so ActivityCoreApiClient decides whether the call succeeded and reads the JSON.
 * Create and update both use PUT; an update differs only by the id in its path.
 */
package velrato.android.activity_core.domain.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The activities, plan definitions and plan instances of the monolith API; answers carry their data
 * under "result", a new item's id included.
 */
interface ActivityCoreApi {

    /**
     * sync_from limits the list to items changed after that point; ActivityRequester passes
     * seconds, with 0 meaning all of them.
     */
    @GET("activity/instance")
    suspend fun getActivities(@Query("sync_from") syncFrom: Long): Response<ResponseBody>

    /** A client's activities, for the client's coach. */
    @GET("coach/client/{user_id}/activity/instance")
    suspend fun getClientActivities(@Path("user_id") userId: Long, @Query("sync_from") syncFrom: Long): Response<ResponseBody>

    /**
     * ActivityRequester sends here when the activity has no positive server id yet.
     */
    @PUT("activity/instance")
    suspend fun createActivity(@Body body: RequestBody): Response<ResponseBody>

    /**
     * Takes the same body as createActivity; ActivityRequester chooses this when the activity
     * already has a positive server id, such as 42 giving activity/instance/42.
     */
    @PUT("activity/instance/{id}")
    suspend fun updateActivity(@Path("id") id: Long, @Body body: RequestBody): Response<ResponseBody>

    /**
     * ActivityCoreApiClient.delete treats a 404 answer here as a success.
     */
    @DELETE("activity/instance/{id}")
    suspend fun deleteActivity(@Path("id") id: Long): Response<ResponseBody>

    /** The platform's plans, or with ids the plans of those ids ("7,3,9"). */
    @GET("plan")
    suspend fun getPlanDefinitions(@Query("ids") ids: String?): Response<ResponseBody>

    /** The user's own plans ("mine"), those the user used ("used"), or those of the user's clubs ("club/mine"). */
    @GET("plan/{selection}")
    suspend fun getPlanDefinitionSelection(@Path("selection", encoded = true) selection: String): Response<ResponseBody>

    /**
     * The body carries the plan with its activities under "activities", as
     * PlanDefinitionRequester.send builds it.
     */
    @PUT("plan")
    suspend fun createPlanDefinition(@Body body: RequestBody): Response<ResponseBody>

    @PUT("plan/{id}")
    suspend fun updatePlanDefinition(@Path("id") id: Long, @Body body: RequestBody): Response<ResponseBody>

    @DELETE("plan/{id}")
    suspend fun deletePlanDefinition(@Path("id") id: Long): Response<ResponseBody>

    /**
     * Takes no sync parameter, so every call returns the whole list of plan instances.
     */
    @GET("plan/instance")
    suspend fun getPlanInstances(): Response<ResponseBody>

    @PUT("plan/instance")
    suspend fun createPlanInstance(@Body body: RequestBody): Response<ResponseBody>

    @PUT("plan/instance/{id}")
    suspend fun updatePlanInstance(@Path("id") id: Long, @Body body: RequestBody): Response<ResponseBody>

    /**
     * As with the other deletes, a 404 answer counts as already deleted.
     */
    @DELETE("plan/instance/{id}")
    suspend fun deletePlanInstance(@Path("id") id: Long): Response<ResponseBody>
}
