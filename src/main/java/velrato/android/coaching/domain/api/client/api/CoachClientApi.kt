/*
 * Declares the coach's client list request to the monolith API, a suspend GET whose parameters
 * become query keys.
 */
package velrato.android.coaching.domain.api.client.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import velrato.android.coaching.domain.api.client.response.CoachClientGetResponse

/**
 * The query keys are spelled as the server names them; the entries of additionalParameters are
 * added to the query as given.
 */
interface CoachClientApi {

    /**
     * A page of the clients of the coach creator_user_id; additionalParameters carry the next page.
     */
    @GET("coach/client")
    suspend fun get(
        @Query("creator_user_id") creator_user_id: Long,
        @Query("include_fields") include_fields: Int,
        @Query("limit") limit: Long,
        @Query("user_id") user_id: Long,
        @QueryMap additionalParameters: Map<String, String>
    ): Response<CoachClientGetResponse>
}
