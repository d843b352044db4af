/*
 * Stores and reads the microservice access and refresh tokens in app preferences under fixed keys,
 * letting the networking factory read tokens and persist refreshed ones. When a token was never
 * stored, the getters return the literal "empty" instead of null.
 */
package velrato.android.common.data.api

import velrato.android.common.VelratoAppBase
import velrato.android.networking.factory.AuthTokenInteractor

class MicroservicesAuthTokenInteractor : AuthTokenInteractor{
    override fun getAccessToken(): String {
        return VelratoAppBase.prefs.getString("profile.authentication_access_token") ?: "empty"
    }

    override fun getRefreshToken(): String {
        return VelratoAppBase.prefs.getString("profile.authentication_refresh_token") ?: "empty"
    }

    override fun setAccessToken(newAccessToken: String) {
        VelratoAppBase.prefs.putString("profile.authentication_access_token", newAccessToken)
    }

    override fun setRefreshToken(newRefreshToken: String) {
        VelratoAppBase.prefs.putString("profile.authentication_refresh_token", newRefreshToken)
    }
}
