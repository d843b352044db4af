/*
 * An injectable class with no members of its own.
 */
package velrato.android.common.domain.model.socialupdate

import javax.inject.Inject

class SocialUpdateMapper @Inject constructor()
