/*
 * Retrofit builds the coach's medical-info calls from these annotations. get and put wrap their
 * payload in CoachApiResult, which MedicalInfoApiRequester unwraps, while delete returns a bare
 * Response for CoachApiResult.check.
 */
package velrato.android.coaching.domain.api.medicalinfo.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import velrato.android.coaching.domain.api.CoachApiResult
import velrato.android.coaching.domain.api.medicalinfo.jsonmodel.MedicalInfoJsonModel

/**
 * Every path names the client's user_id; only get sends the club, as a query, while put carries it
 * in the body's club_id.
 */
interface MedicalInfoApi {

    /** The medical info of the client user_id in the club. */
    @GET("coach/client/{user_id}/medical_info")
    suspend fun get(
        @Path("user_id") userId: Long,
        @Query("club_id") clubId: Long
    ): Response<CoachApiResult<List<MedicalInfoJsonModel>>>

    /** Stores an entry: a new one without medical_info_id, else over the one with that id; gives it back with its id. */
    @PUT("coach/client/{user_id}/medical_info")
    suspend fun put(
        @Path("user_id") userId: Long,
        @Body medicalInfo: MedicalInfoJsonModel
    ): Response<CoachApiResult<MedicalInfoJsonModel>>

    /**
     * Takes the server's id, which MedicalInfoApiRequester passes as remoteId, and not the local
     * row id.
     */
    @DELETE("coach/client/{user_id}/medical_info/{medical_info_id}")
    suspend fun delete(
        @Path("user_id") userId: Long,
        @Path("medical_info_id") medicalInfoId: Long
    ): Response<Unit>
}
