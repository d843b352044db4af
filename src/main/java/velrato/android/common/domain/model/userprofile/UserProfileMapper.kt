/*
 * An injectable mapper whose only state is the UserDetails that field injection sets after
 * construction.
 */
package velrato.android.common.domain.model.userprofile

import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * The user profile requester's mapper; the first commit holds neither what it maps nor the calls
 * to it.
 */
class UserProfileMapper @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails
}
