package velrato.android.virtuagym.presentation.screen.access.model

import javax.inject.Inject

/**
 * Model of the access (login) screens. Only its Dagger factory names it so far (no screen of the first commit
 * calls it), so it holds no members yet.
 */
class AccessModel @Inject constructor()
