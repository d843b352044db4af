package velrato.android.virtuagym.domain.reporting

import javax.inject.Inject

/**
 * Blocks a user whose posts the user does not want to see.
 */
class BlockUserInteractor @Inject constructor()
