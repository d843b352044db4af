/*
 * Declares the credit calls for a club member: listing the credits, reading one type's change
 * history, and posting a change. The credit type is a text path segment, the club and member ids
 * are numbers in the path, and the history's from is a query value. list and history answer in
 * CoachApiResult, which resultOf unwraps; change answers without a body, so CoachApiResult.check
 * suits it.
 */
package velrato.android.coaching.domain.api.credit.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import velrato.android.coaching.domain.api.CoachApiResult
import velrato.android.coaching.domain.api.credit.jsonmodel.ClubMemberCreditChangeJsonModel
import velrato.android.coaching.domain.api.credit.jsonmodel.ClubMemberCreditHistoryJsonModel
import velrato.android.coaching.domain.api.credit.jsonmodel.ClubMemberCreditJsonModel

/**
 * These suspend calls return Response, so a refused status comes back in it, and only a failed
 * connection throws.
 */
interface ClubMemberCreditApi {

    /** The member's credits, one per credit type. */
    @GET("club/{club_id}/member/{member_id}/credit")
    suspend fun list(
        @Path("club_id") clubId: Long,
        @Path("member_id") memberId: Long
    ): Response<CoachApiResult<List<ClubMemberCreditJsonModel>>>

    /** The changes of the member's credit of one type since from (seconds). */
    @GET("club/{club_id}/member/{member_id}/credit/{credit_type}/history")
    suspend fun history(
        @Path("club_id") clubId: Long,
        @Path("member_id") memberId: Long,
        @Path("credit_type") creditType: String,
        @Query("from") from: Long
    ): Response<CoachApiResult<List<ClubMemberCreditHistoryJsonModel>>>

    /** Adds (positive amount) or subtracts credits. */
    @POST("club/{club_id}/member/{member_id}/credit/{credit_type}")
    suspend fun change(
        @Path("club_id") clubId: Long,
        @Path("member_id") memberId: Long,
        @Path("credit_type") creditType: String,
        @Body body: ClubMemberCreditChangeJsonModel
    ): Response<Void>
}
