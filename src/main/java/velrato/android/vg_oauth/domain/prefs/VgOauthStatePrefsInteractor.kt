/*
 * Each update reads the stored AuthState, applies the response or error, and writes the whole
 * state back as JSON. Updates therefore build on one another across instances and restarts.
 */
package velrato.android.vg_oauth.domain.prefs

import android.content.Context

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.TokenResponse

import org.json.JSONException

import velrato.android.common.VelratoAppBase

/**
 * Keeps the VG OAuth sign-in state in the preferences: the authorization, then the token exchange.
 * The access token also goes where the API's token interceptor reads it
 * ("profile.authentication_access_token").
 */
class VgOauthStatePrefsInteractor private constructor() {

    fun readState(): AuthState {
        // No stored state, and unreadable JSON below, both give a fresh empty AuthState rather
        // than an error.
        val json = VelratoAppBase.prefs.getString(KEY_AUTH_STATE) ?: return AuthState()
        return try {
            AuthState.jsonDeserialize(json)
        } catch (e: JSONException) {
            AuthState()
        }
    }

    fun updateAfterAuthorization(response: AuthorizationResponse?, ex: AuthorizationException?): AuthState =
        readState().also {
            it.update(response, ex)
            write(it)
        }

    fun updateAfterTokenResponse(response: TokenResponse?, ex: AuthorizationException?): AuthState =
        readState().also {
            it.update(response, ex)
            write(it)
            // Only a non-null token is copied; an exchange that yields no token leaves the
            // previously saved one under that key.
            it.accessToken?.let { token -> VelratoAppBase.prefs.putString(KEY_ACCESS_TOKEN, token) }
        }

    private fun write(state: AuthState) {
        VelratoAppBase.prefs.putString(KEY_AUTH_STATE, state.jsonSerializeString())
    }

    companion object {
        private const val KEY_AUTH_STATE = "vg_oauth.auth_state"
        /**
         * Must match the key that VgOauthAccessTokenInterceptor and VgOauthAccessTokenInteractor
         * read, or requests go out without a token.
         */
        private const val KEY_ACCESS_TOKEN = "profile.authentication_access_token"

        /** The state lives in the app's preferences, so every instance reads the same one. */
        @JvmStatic
        fun getInstance(context: Context): VgOauthStatePrefsInteractor = VgOauthStatePrefsInteractor()

        @JvmStatic
        fun create(context: Context): VgOauthStatePrefsInteractor = getInstance(context)
    }
}
