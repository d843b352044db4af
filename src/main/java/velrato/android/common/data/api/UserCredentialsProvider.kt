package velrato.android.common.data.api

import velrato.android.common.VelratoAppBase
import javax.inject.Inject

/**
 * The signed-in user's access token, for the requests that need it.
 */
class UserCredentialsProvider @Inject constructor() {

    fun getAccessToken(): String? = VelratoAppBase.prefs.getString("profile.authentication_access_token")
}
