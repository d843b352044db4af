/*
 * Declares the calls that read, add and remove the coaches of a club member, each one addressed by
 * club id and member id in the path.
 */
package velrato.android.coaching.domain.api.clubmember.coaches.api

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import velrato.android.coaching.domain.api.CoachApiResult

interface ClubMemberCoachesApi {

    /** The user ids of the coaches that the club member is connected with. */
    @GET("club/{club_id}/member/{member_id}/coach")
    suspend fun get(
        @Path("club_id") clubId: Long,
        @Path("member_id") memberId: Long
    ): Response<CoachApiResult<List<Long>>>

    /**
     * The answer has no body worth reading, so the caller checks only the status.
     */
    @PUT("club/{club_id}/member/{member_id}/coach/{coach_id}")
    suspend fun connect(
        @Path("club_id") clubId: Long,
        @Path("member_id") memberId: Long,
        @Path("coach_id") coachId: Long
    ): Response<Unit>

    /**
     * Same path as connect, sent as DELETE to end the connection.
     */
    @DELETE("club/{club_id}/member/{member_id}/coach/{coach_id}")
    suspend fun leave(
        @Path("club_id") clubId: Long,
        @Path("member_id") memberId: Long,
        @Path("coach_id") coachId: Long
    ): Response<Unit>
}
