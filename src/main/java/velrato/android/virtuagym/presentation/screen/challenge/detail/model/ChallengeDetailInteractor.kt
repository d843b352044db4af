/*
 * Sends challenge API calls for the detail screen. Joining goes through the Retrofit challenges
 * API as a suspend call, while loading a challenge goes through the requester's client as an Rx
 * Single whose body is parsed into a Challenge. The injected fields must be set before either
 * method is called.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.model

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.challenge.requestbody.ChallengeJoinRequestBody
import velrato.android.virtuagym.domain.api.challenge.ChallengeRequester
import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.virtuagym.domain.model.challenge.Challenge
import javax.inject.Inject
import retrofit2.Response

/**
 * Loads one challenge and joins challenges through the challenge API.
 */
class ChallengeDetailInteractor @Inject constructor() {
    @Inject lateinit var challengeRequester: ChallengeRequester
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var apiClient: RetrofitApiClient

    /**
     * Sends the signed-in user's id and club id with the challenge id, and encodes the personal
     * flag as 1 or 0 in the body. The raw Response is returned, so the caller must check whether
     * it succeeded.
     */
    suspend fun joinChallenge2(challengeId: Long, isPersonalChallenge: Boolean): Response<Void> {
        return apiClient.challengesApi.joinChallenge(
            challengeId,
            userDetails.getUserId(),
            userDetails.getClubId(),
            ChallengeJoinRequestBody(if (isPersonalChallenge) 1 else 0))
    }

    /** The challenge with its current progress for the signed-in user. */
    fun getChallenge(challengeId: Long): Single<Challenge> =
        challengeRequester.apiClient.execute(object : ApiRequestGet() {
            // The URL is a relative path holding only the challenge id; the response body is then
            // parsed by ChallengeJson.parseOne.
            override fun buildUrl() = "challenge/$challengeId"
        }).map { ChallengeJson.parseOne(it.body) }
}
