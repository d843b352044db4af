package velrato.android.networking.api.auth

/**
 * A user's sign-in name and password, as one value.
 */
data class UserCredentials(val username: String?, val password: String?)
