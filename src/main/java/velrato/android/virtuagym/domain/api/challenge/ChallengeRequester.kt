/*
 * Has no constructor arguments, and its fields are set by the component after construction. It
 * holds the shared API client, the challenge mapper, and a parser for a single challenge and one
 * for the list.
 */
package velrato.android.virtuagym.domain.api.challenge

import velrato.android.common.data.api.ApiClient
import velrato.android.virtuagym.domain.api.challenge.response.ChallengeApiResponseParser
import velrato.android.virtuagym.domain.api.challenge.response.ChallengesApiResponseParser
import velrato.android.virtuagym.domain.model.challenge.ChallengeMapper
import javax.inject.Inject

/**
 * Gets the challenges from the server: a list of them, or one with its progress.
 */
class ChallengeRequester @Inject constructor() {

    /**
     * A lateinit field, so using it before injection throws.
     */
    @Inject
    lateinit var apiClient: ApiClient

    @Inject
    lateinit var challengeMapper: ChallengeMapper

    @Inject
    lateinit var challengeApiResponseParser: ChallengeApiResponseParser

    @Inject
    lateinit var challengesApiResponseParser: ChallengesApiResponseParser
}
