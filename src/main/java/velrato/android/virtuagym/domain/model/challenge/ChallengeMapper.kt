package velrato.android.virtuagym.domain.model.challenge

import javax.inject.Inject

/**
 * Maps the server's challenges to Challenge.
 */
class ChallengeMapper @Inject constructor()
