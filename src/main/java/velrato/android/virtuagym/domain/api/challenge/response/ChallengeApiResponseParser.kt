package velrato.android.virtuagym.domain.api.challenge.response

import javax.inject.Inject

/**
 * Parser of the server's answer holding one challenge.
 */
class ChallengeApiResponseParser @Inject constructor()
