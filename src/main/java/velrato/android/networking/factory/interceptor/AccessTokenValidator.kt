/*
 * Decodes only the token's middle, base64url part to JSON and compares its expiry with the clock.
 */
package velrato.android.networking.factory.interceptor

import android.util.Base64
import org.json.JSONObject

/**
 * Tells whether an access token (a JWT) can still be sent: its "exp" claim, in seconds, lies ahead.
 * A token that can't be read counts as invalid, so that a new one is requested.
 */
object AccessTokenValidator {

    @JvmStatic
    fun isAccessTokenValid(accessToken: String): Boolean = try {
        val payload = String(Base64.decode(accessToken.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
        // exp is in seconds and the clock in milliseconds, hence the ×1000: exp 100 is compared as
        // 100000.
        JSONObject(payload).getLong("exp") * 1000 > System.currentTimeMillis()
    } catch (e: Exception) {
        false
    }
}
