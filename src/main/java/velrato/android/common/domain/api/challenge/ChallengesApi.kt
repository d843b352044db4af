package velrato.android.common.domain.api.challenge

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import velrato.android.common.domain.api.challenge.requestbody.ChallengeJoinRequestBody
import velrato.android.common.domain.api.challenge.response.ChallengeRankingsResponse

/**
 * The challenges of the monolith API: joining one and its ranked participants.
 */
interface ChallengesApi {

    /** Joins the challenge for the user at the club; the body says whether it is personal. */
    @POST("challenge/{challenge_id}/join")
    suspend fun joinChallenge(
        @Path("challenge_id") challengeId: Long,
        @Query("user_id") userId: Int,
        @Query("club_id") clubId: Long,
        @Body body: ChallengeJoinRequestBody
    ): Response<Void>

    /** One page (from 1) of at most [limit] participants, ranked by [rankType]. */
    @GET("challenge/{challenge_id}/ranking")
    suspend fun getChallengeRankings(
        @Path("challenge_id") challengeId: Long,
        @Query("rank_type") rankType: String,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Response<ChallengeRankingsResponse>
}
