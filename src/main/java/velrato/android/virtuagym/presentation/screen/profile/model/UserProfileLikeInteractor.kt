/*
 * Holds only the injected profile requester, filled by the injector after construction; the class
 * has no methods.
 */
package velrato.android.virtuagym.presentation.screen.profile.model

import velrato.android.common.domain.api.userprofile.requester.UserProfileRequester
import javax.inject.Inject

/** Likes the shown user's profile through the profile requests. */
class UserProfileLikeInteractor @Inject constructor() {

    @Inject
    lateinit var userProfileRequester: UserProfileRequester
}
