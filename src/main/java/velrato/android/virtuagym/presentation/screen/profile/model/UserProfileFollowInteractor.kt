/*
 * Holds only the injected profile requester, filled by the injector after construction; the class
 * makes no request itself.
 */
package velrato.android.virtuagym.presentation.screen.profile.model

import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester
import javax.inject.Inject

/** Follows and unfollows the shown user through the profile requests. */
class UserProfileFollowInteractor @Inject constructor() {

    @Inject
    lateinit var userProfileRequester: UserProfileRequester
}
