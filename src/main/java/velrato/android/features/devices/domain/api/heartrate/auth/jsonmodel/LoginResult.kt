/*
 * Holds the access token parsed from a login response body.
 */
package velrato.android.features.devices.domain.api.heartrate.auth.jsonmodel

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResult(
        var access_token: String
)
