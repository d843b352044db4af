/*
 * Declares the single request for the signed-in coach's member permissions, which answers with a
 * result list of names.
 */
package velrato.android.coaching.domain.api.clubmember.permission.api

import retrofit2.Response
import retrofit2.http.GET
import velrato.android.coaching.domain.api.CoachApiResult

interface MemberPermissionsApi {

    /** The names of the permissions that the signed-in coach's member record holds in the current club. */
    @GET("club/member/permission")
    suspend fun get(): Response<CoachApiResult<List<String>>>
}
