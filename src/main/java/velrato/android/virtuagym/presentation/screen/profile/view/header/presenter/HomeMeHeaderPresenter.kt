/*
 * Reads everything from the logged-in user's details. The taps are handed on, the avatar to the
 * profile picker bus and the name to the navigator, and no state is kept here.
 */
package velrato.android.virtuagym.presentation.screen.profile.view.header.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.domain.db.notification.NotificationRepository
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus
import javax.inject.Inject

/**
 * The account tab's header: the user's avatar and name. A tap on the avatar asks for the profile
 * picture picker, a tap on the name opens the user's own profile.
 */
class HomeMeHeaderPresenter @Inject constructor() {

    @Inject
    lateinit var profilePickerBus: ProfilePickerBus

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var notificationRepository: NotificationRepository

    /**
     * Empty parts are dropped before joining: first "Ana" and last null gives "Ana". With both
     * empty the username is used, and with no username the result is an empty string.
     */
    fun getDisplayName(): String = listOf(userDetails.firstName, userDetails.lastName)
        .filter { !it.isNullOrEmpty() }
        .joinToString(" ")
        .ifEmpty { userDetails.username ?: "" }

    fun onAvatarClicked() = profilePickerBus.openProfilePicker()

    fun onNameClicked() = navigator.openUserProfile(userDetails.getUserId())
}
