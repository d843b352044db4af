/*
 * A read-write store of the access and refresh token pair; implementations decide where the tokens
 * live.
 */
package velrato.android.networking.factory

/**
 * Keeps the tokens of the signed-in user for the API's authentication.
 */
interface AuthTokenInteractor {

    fun getAccessToken(): String

    fun getRefreshToken(): String

    fun setAccessToken(newAccessToken: String)

    fun setRefreshToken(newRefreshToken: String)
}
