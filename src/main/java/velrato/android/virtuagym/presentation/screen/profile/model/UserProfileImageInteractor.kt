/*
 * Holds only its two injected collaborators, both lateinit and filled by the injector after
 * construction; the class has no methods of its own.
 */
package velrato.android.virtuagym.presentation.screen.profile.model

import velrato.android.common.domain.db.user.UserDataMapper
import velrato.android.common.presentation.image.uploader.ImageUploaderInteractor
import javax.inject.Inject

/**
 * A profile's image: the uploader that sends a picked picture, and the user store that the new
 * avatar is written to (PlanDefinitionCallFunction, case 14).
 */
class UserProfileImageInteractor @Inject constructor() {

    @Inject
    lateinit var imageUploaderInteractor: ImageUploaderInteractor

    @Inject
    lateinit var userDataMapper: UserDataMapper
}
