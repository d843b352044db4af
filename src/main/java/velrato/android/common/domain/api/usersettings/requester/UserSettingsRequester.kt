package velrato.android.common.domain.api.usersettings.requester

import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.usersettings.UserSettingsMapper
import javax.inject.Inject

/**
 * Sends the user settings requests to the API.
 */
class UserSettingsRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var userSettingsMapper: UserSettingsMapper

    @Inject
    lateinit var userDetails: UserDetails
}
