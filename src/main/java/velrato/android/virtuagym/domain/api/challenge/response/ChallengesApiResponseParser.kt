package velrato.android.virtuagym.domain.api.challenge.response

import javax.inject.Inject

/**
 * Parser of the server's answer holding a list of challenges.
 */
class ChallengesApiResponseParser @Inject constructor()
