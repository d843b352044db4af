/*
 * Adds an access token as a query parameter to each request passing through this interceptor. When
 * VgOauth mode is active, it takes the token from that interactor. Otherwise it reuses the token
 * cached in prefs while the validator accepts it. If the cached token is missing or rejected, it
 * logs in synchronously with the stored credentials and caches the new token. The request always
 * proceeds, even when no token could be obtained.
 */
package velrato.android.features.devices.domain.api.heartrate.auth.interceptor

import android.content.Context
import velrato.android.common.VelratoAppBase
import velrato.android.features.devices.domain.api.heartrate.auth.HeartRateTokenRefreshInteractor
import velrato.android.features.devices.domain.api.heartrate.auth.client.HeartRateAuthApiClient
import velrato.android.features.devices.domain.api.heartrate.auth.jsonmodel.LoginResult
import velrato.android.networking.factory.interceptor.AccessTokenValidator
import velrato.android.vg_oauth.domain.networking.VgOauthAccessTokenInteractor
import okhttp3.Interceptor
import okhttp3.Response

internal class HeartRateAccessTokenInterceptor (private val tokenRefreshInteractor: HeartRateTokenRefreshInteractor, context: Context, enabled: Boolean) : Interceptor {

    private var accessTokenInteractor: VgOauthAccessTokenInteractor

    init {
        // Obtained once per interceptor with the given context and enabled flag, then reused for
        // every request.
        accessTokenInteractor = VgOauthAccessTokenInteractor.getInstance(context, enabled)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // test have a valid access token
        var accessToken: String? = VelratoAppBase.prefs.getString("profile.heart_rate_access_token")
        // In VgOauth mode the cached prefs token is ignored and no login is attempted here.
        if (accessTokenInteractor.isUsingVgOauth()) {
            accessToken = accessTokenInteractor.getAccessToken()
        } else if (accessToken == null || !AccessTokenValidator.isAccessTokenValid(accessToken)) {

            // request a new token with the stored user credentials
            val credentials = tokenRefreshInteractor.userCredentials
            // Blocking call on the interceptor's thread; a null username or password throws from
            // the non-null assertions before any request is sent.
            val response = tokenRefreshInteractor.retrofit.create(HeartRateAuthApiClient::class.java)
                    .login(credentials.username!!, credentials.password!!, tokenRefreshInteractor.clientId,
                            "password", "application/x-www-form-urlencoded")
                    .execute()
            val loginResult: LoginResult? = response.body()

            // Only a successful response with a parsed body updates the cache; any other outcome
            // leaves the cached value as it was and sends no token.
            accessToken = if (response.isSuccessful && loginResult != null) {
                VelratoAppBase.prefs.putString("profile.heart_rate_access_token", loginResult.access_token)
                loginResult.access_token
            } else {
                null
            }

        }

        // With no token, the request still goes out with an empty access_token value.
        if (accessToken == null) {
            accessToken = ""
        }

        val request = chain.request()
        val builder = request.newBuilder()
        builder.url(request.url.toString() + "?access_token=" + accessToken)

        return chain.proceed(builder.build())
    }
}
