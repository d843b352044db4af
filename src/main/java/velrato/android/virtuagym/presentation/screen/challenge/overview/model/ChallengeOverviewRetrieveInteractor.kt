package velrato.android.virtuagym.presentation.screen.challenge.overview.model

import javax.inject.Inject

/**
 * Retrieval for the challenge overview's challenges. Only its Dagger factory names it so far (no screen of the first commit
 * calls it), so it holds no members yet.
 */
class ChallengeOverviewRetrieveInteractor @Inject constructor()
