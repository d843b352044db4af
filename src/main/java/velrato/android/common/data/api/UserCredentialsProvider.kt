/*
 * Reads the signed-in user's access token, username and password from the app preferences on every
 * call, so a stored value that changes is picked up at once.
 */
package velrato.android.common.data.api

import android.content.Context
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.networking.api.auth.UserCredentials
import javax.inject.Inject

/**
 * The signed-in user's access token and credentials, for the requests that need them.
 */
class UserCredentialsProvider @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var context: Context

    /**
     * Read from the stored profile preferences under the authentication access token key.
     */
    fun getAccessToken(): String? = VelratoAppBase.prefs.getString("profile.authentication_access_token")

    /**
     * Builds a new UserCredentials from the stored username and password on each call.
     */
    fun getCredentials(): UserCredentials = UserCredentials(VelratoAppBase.prefs.getString("profile.username"), VelratoAppBase.prefs.getString("profile.password"))
}
