package velrato.android.common.domain.model.usersettings

import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * The user settings requester's and the settings sync's mapper; the first commit holds neither
 * what it maps nor the calls to it.
 */
class UserSettingsMapper @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails
}
