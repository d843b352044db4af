/*
 * Gathers the profile header's collaborators through field injection. Every field is lateinit and
 * must be filled by the injector before use, or Kotlin throws
 * UninitializedPropertyAccessException. The only logic held here is the check whether an id is the
 * logged-in user's.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.profile.UserProfileBus
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileFollowInteractor
import velrato.android.virtuagym.presentation.screen.profile.model.UserProfileLikeInteractor
import javax.inject.Inject

/** The user profile screen's header: the shown user's avatar and name. */
class UserProfileHeaderItemPresenter @Inject constructor() {

    @Inject
    lateinit var bus: UserProfileBus

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var followInteractor: UserProfileFollowInteractor

    @Inject
    lateinit var likeInteractor: UserProfileLikeInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var blockUserInteractor: BlockUserInteractor

    /**
     * Example: with the logged-in id 42, isCurrentUser(42) is true and isCurrentUser(7) is false.
     */
    fun isCurrentUser(userId: Int) = userId == userDetails.getUserId()
}
