package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.updates.model

import javax.inject.Inject

/**
 * Retrieval for a challenge's updates tab. Only its Dagger factory names it so far (no screen of the first commit
 * calls it), so it holds no members yet.
 */
class ChallengeUpdatesRetrieveInteractor @Inject constructor()
