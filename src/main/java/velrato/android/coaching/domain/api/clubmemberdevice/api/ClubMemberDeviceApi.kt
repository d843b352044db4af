/*
 * Declares the paged request for the ANT+ devices of a club's members.
 */
package velrato.android.coaching.domain.api.clubmemberdevice.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import velrato.android.coaching.domain.api.clubmemberdevice.response.ClubMemberDeviceGetResponse

/**
 * path fills the club id in the URL path, and clubId sends it again as the club_id query; value
 * becomes limit, and the entries of nextPage are added to the query as given.
 */
interface ClubMemberDeviceApi {

    /**
     * A page of the ANT+ devices of the club's members; nextPage carries the next page.
     */
    @GET("club/{club_id}/member/device")
    suspend fun getAntPlusDevices(
        @Path("club_id") path: Long,
        @Query("limit") value: Long,
        @Query("club_id") clubId: Long,
        @QueryMap nextPage: Map<String, String>
    ): Response<ClubMemberDeviceGetResponse>
}
