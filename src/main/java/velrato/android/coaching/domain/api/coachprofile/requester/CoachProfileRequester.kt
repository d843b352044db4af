/*
 * Passes profile calls to CoachProfileApi through CoachApiClient and returns the raw Retrofit
 * responses, so a refused call does not throw here; CoachApiResult.resultOf or check can unwrap
 * them. updateCoachProfile goes to create, a POST, and saveCoachProfile goes to update, a PUT.
 */
package velrato.android.coaching.domain.api.coachprofile.requester

import retrofit2.Response
import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.CoachApiResult
import velrato.android.coaching.domain.api.coachprofile.jsonmodel.CoachProfileJsonModel
import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject

/** Reads and writes coaches' professional profiles; callers check the responses themselves. */
class CoachProfileRequester @Inject constructor() : ApiRequester() {

    /**
     * Its coachProfileApi is created on first use and shared by every call here.
     */
    @Inject lateinit var coachApiClient: CoachApiClient

    /** The profile of the coach [userId], without skills and products unless [detail]. */
    suspend fun getCoachProfile(clubId: Long, userId: Long, detail: Boolean): Response<CoachApiResult<CoachProfileJsonModel>> =
        coachApiClient.coachProfileApi.get(clubId, userId, detail)

    /**
     * Sends the same request as getCoachProfile, with coachId as the path's user id.
     */
    suspend fun getCoachProfileDetail(clubId: Long, coachId: Long, detail: Boolean): Response<CoachApiResult<CoachProfileJsonModel>> =
        coachApiClient.coachProfileApi.get(clubId, coachId, detail)

    /** A profile the coach makes for the first time. */
    suspend fun updateCoachProfile(clubId: Long, body: CoachProfileJsonModel): Response<Void> =
        coachApiClient.coachProfileApi.create(clubId, body)

    /** Changes to the profile the coach already has. */
    suspend fun saveCoachProfile(clubId: Long, body: CoachProfileJsonModel): Response<Void> =
        coachApiClient.coachProfileApi.update(clubId, body)
}
