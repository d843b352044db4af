/*
 * Declares reading a coach's profile in a club and writing the signed-in coach's own profile; the
 * write calls address the profile by club id alone. Reading wraps the profile in CoachApiResult.
 * The writes answer with no body, so only their status matters.
 */
package velrato.android.coaching.domain.api.coachprofile.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import velrato.android.coaching.domain.api.CoachApiResult
import velrato.android.coaching.domain.api.coachprofile.jsonmodel.CoachProfileJsonModel

/**
 * create is a POST and update is a PUT on the same path; both send the whole profile as the body.
 */
interface CoachProfileApi {

    /** The professional profile of the coach user_id in the club; detail adds skills and products. */
    @GET("club/{club_id}/coach/{user_id}/profile")
    suspend fun get(
        @Path("club_id") clubId: Long,
        @Path("user_id") userId: Long,
        @Query("detail") detail: Boolean
    ): Response<CoachApiResult<CoachProfileJsonModel>>

    /** Makes the signed-in coach's first profile. */
    @POST("club/{club_id}/coach/profile")
    suspend fun create(@Path("club_id") clubId: Long, @Body body: CoachProfileJsonModel): Response<Void>

    /** Changes the signed-in coach's profile. */
    @PUT("club/{club_id}/coach/profile")
    suspend fun update(@Path("club_id") clubId: Long, @Body body: CoachProfileJsonModel): Response<Void>
}
