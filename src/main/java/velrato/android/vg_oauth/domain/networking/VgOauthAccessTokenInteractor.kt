/*
 * Reads the sign-in flag and the token from the shared preferences on every call, so it sees a
 * token stored after it was made.
 */
package velrato.android.vg_oauth.domain.networking

import android.content.Context
import velrato.android.common.VelratoAppBase

/**
 * The access token of the VG OAuth sign-in, when that sign-in is enabled and was made. The sign-in
 * service can't be had here, so the token is the one stored at sign-in (as
 * VgOauthAccessTokenInterceptor sends it).
 */
class VgOauthAccessTokenInteractor private constructor(private val enabled: Boolean) {

    fun isUsingVgOauth(): Boolean = enabled && VelratoAppBase.prefs.usesAccessToken()

    /**
     * Uses the same preference key that VgOauthStatePrefsInteractor writes; returns null when
     * nothing is stored.
     */
    fun getAccessToken(): String? = VelratoAppBase.prefs.getString("profile.authentication_access_token")

    companion object {
        @JvmStatic
        fun getInstance(context: Context, enabled: Boolean): VgOauthAccessTokenInteractor = VgOauthAccessTokenInteractor(enabled)
    }
}
