/*
 * Adds a bearer Authorization header to every request passing through the OkHttp chain.
 */
package velrato.android.vg_oauth.domain.networking

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import velrato.android.common.VelratoAppBase

/**
 * Sends the signed-in user's access token with each request. The sign-in service itself can't be
 * had here, so the token is the one stored at sign-in; useDevEnvironment picks no other server.
 */
class VgOauthAccessTokenInterceptor private constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Read for each request, so a token saved after the client was built is used from the next
        // request on.
        val token = VelratoAppBase.prefs.getString("profile.authentication_access_token")
        val request = chain.request()
        // A null or empty token sends the request unchanged; header() replaces any Authorization
        // header already set.
        return chain.proceed(if (token.isNullOrEmpty()) request else request.newBuilder().header("Authorization", "Bearer $token").build())
    }

    companion object {
        @JvmStatic
        fun create(context: Context, useDevEnvironment: Boolean): Interceptor = VgOauthAccessTokenInterceptor()
    }
}
