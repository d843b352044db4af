/*
 * Sends a coach profile for the current user's club to the remote requester, as an update or a new
 * save. Both paths read the club id, map the profile to a request body, and return the raw
 * response unchecked.
 */
package velrato.android.virtuagym.presentation.screen.coach.professionalprofile.model

import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper
import velrato.android.common.domain.UserDetails
import retrofit2.Response
import javax.inject.Inject

class CoachProfileRemoteInteractor @Inject constructor() {

    /**
     * Injected after construction; calling either method before injection makes lateinit access
     * throw.
     */
    @Inject
    lateinit var coachProfileRequester: CoachProfileRequester

    @Inject
    lateinit var mapper: CoachProfileMapper

    @Inject
    lateinit var userDetails: UserDetails

    suspend fun updateProfile(profile: CoachProfile): Response<Void> {
        val clubId = userDetails.getClubId()
        val body = mapper.toRequestBody(profile)
        return coachProfileRequester.updateCoachProfile(clubId, body)
    }

    suspend fun saveProfile(profile: CoachProfile): Response<Void> {
        val clubId = userDetails.getClubId()
        val body = mapper.toRequestBody(profile)
        return coachProfileRequester.saveCoachProfile(clubId, body)
    }
}
