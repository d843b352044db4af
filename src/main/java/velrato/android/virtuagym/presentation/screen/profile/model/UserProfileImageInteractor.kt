package velrato.android.virtuagym.presentation.screen.profile.model

import velrato.android.common.domain.db.user.UserDataMapper
import velrato.android.common.presentation.image.uploader.ImageUploaderInteractor
import javax.inject.Inject

/**
 * A user's profile picture: the uploader that sends a picked image (giving its path on the
 * server), and the data mapper that stores the user with the new avatar.
 */
class UserProfileImageInteractor @Inject constructor() {

    @Inject
    lateinit var imageUploaderInteractor: ImageUploaderInteractor

    @Inject
    lateinit var userDataMapper: UserDataMapper
}
